/*
 * Builds the set-group-song request from a string map, and decodes the reply into a
 * SetGroupSongResult holding result, groupPoints and songTime. encode parses idGroup, idSong and
 * requirePoints as integers so they are sent as JSON numbers, and an empty input list yields an
 * empty-string body. On bad JSON, decode prints the raw reply to standard output and returns an
 * empty list.
 */
package com.fensaria.muzibox.api;

import com.fensaria.muzibox.model.SetGroupSongResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetGroupSongParser extends JsonCodec {
	
	public SetGroupSongParser(){
		super();
		this.responseKeys.add("result");
		this.responseKeys.add("groupPoints");
		this.responseKeys.add("songTime");
		this.requestKeys.add("idGroup");		
		this.requestKeys.add("idSong");
		this.requestKeys.add("requirePoints");
	}
	
	@Override
	public final String encode(List inputs) {
		String requestContent = "";
		if (inputs.size()>0) {
			JSONObject jsonObj = new JSONObject();
			Map<String, String> params = (Map<String, String>) inputs.get(0);			
			
			try { 
				Iterator<?> keys = requestKeys.iterator();
				while (keys.hasNext()) {
					String key = (String)keys.next();
					switch (this.requestKeys.indexOf(key)) {
					case 0:						
						// Integer.parseInt turns "12" into 12. A missing or non-numeric value
						// throws NumberFormatException, which the JSONException catch does not
						// handle.
						jsonObj.put(key, Integer.parseInt(params.get(key)));													
						break;
					case 1:	
						jsonObj.put(key, Integer.parseInt(params.get(key)));															
						break;
					case 2:	
						jsonObj.put(key, Integer.parseInt(params.get(key)));															
						break;						
					default : break;
					}				
				}
			} catch (JSONException e) {e.printStackTrace();}		
			requestContent = jsonObj.toString();
		}
		return requestContent;
	}

	@Override
	public final List<SetGroupSongResult> decode(String JSON) {
		List<SetGroupSongResult> results = new ArrayList<SetGroupSongResult>();		
		try {
			JSONObject jsonObj = new JSONObject(JSON);
			SetGroupSongResult result = new SetGroupSongResult();
			Iterator<String> keys = responseKeys.iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				// Absent keys are skipped, so only the fields present in the reply overwrite the
				// defaults.
				if (jsonObj.has(key)) {
					switch (this.responseKeys.indexOf(key)) {
					// Each case reads by literal name, which matches the key at that position: 0
					// is result, 1 is groupPoints and 2 is songTime.
					case 0: result.setResult(jsonObj.getInt("result"));break;
					case 1: result.setGroupPoints(jsonObj.getInt("groupPoints"));break;
					case 2: result.setSongTime(jsonObj.getInt("songTime"));break;
					default : break;
					}
				}
			}
			results.add(result);
		} catch (JSONException e) {
			System.out.println("SetMbGroupSongJSON Parse ERROR:" + JSON);
			System.out.println(e.getLocalizedMessage());
			e.printStackTrace();
		}
		return results;
	}
}
