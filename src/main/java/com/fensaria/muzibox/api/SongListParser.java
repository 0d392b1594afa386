/*
 * Decodes a JSON array of song records into SongEntry objects, kept in a list held by the parser
 * so that findById can look songs up after a decode. Each decode empties and refills that same
 * list and returns it, so a list returned earlier changes on the next call. Record fields arrive
 * as strings, and the numeric ones go through parseIntOrZero. encode returns null.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.SongEntry;

public final class SongListParser extends JsonCodec {
	/**
	 * Shared by decode and findById; it is created once in the constructor and reused by every
	 * decode.
	 */
	private List songs = null;

	/**
	 * Constructor
	 */
	public SongListParser() {
		songs = new ArrayList<SongEntry>();
		
		// Positions 0 to 20 are the case labels in decode; the inline comments there name the
		// field at each index.
		responseKeys.add("No");
        responseKeys.add("SongName");
        responseKeys.add("Singer");
        responseKeys.add("Composer");
        responseKeys.add("BPMMin");
        responseKeys.add("BPMMax");
        responseKeys.add("MonthStart");
        responseKeys.add("Group");
        responseKeys.add("HiddenSongIndex");
        responseKeys.add("Strength");
        responseKeys.add("NewSong");
        responseKeys.add("Sort");
        responseKeys.add("Description");
        responseKeys.add("Category");
        responseKeys.add("Points");
        responseKeys.add("GroupPoints");
        responseKeys.add("GroupLV");
        responseKeys.add("Arkoin");
        responseKeys.add("PerMonth");
        responseKeys.add("PerWeek");
        responseKeys.add("Specific(bit)");
	}
	
	// An empty string counts as 0
	private static int parseIntOrZero(String valueString) {
		// Non-empty text goes to Integer.valueOf, so "12" gives 12, while " 12" or "abc" throws
		// NumberFormatException, which decode's JSONException handler does not catch.
		int value = 0;
		if (valueString.length() > 0) {
			value = Integer.valueOf(valueString);
		}
		return value;
	}
    //取歌曲的方式
    public final SongEntry findById(int id) {
    	
        // A linear scan of the last decoded list returns the first entry whose getId equals id, or
        // null when none matches or nothing has been decoded.
        SongEntry songEntry = null;
        if(songs != null){
	        for (Iterator<SongEntry> iter = songs.iterator(); iter.hasNext();) {
	        	songEntry = iter.next();
	            if (songEntry.getId() == id) {
	                return songEntry;
	            }
	        }
        }
        return null;
    }
    
	@Override
	public final String encode(List objList) {
		return null;
	}

	//取歌列表
	@Override
	public final List decode(String responseBody) {
		String key;
		
		// Cleared before parsing, so a failure leaves only the records read before it and none of
		// the earlier results.
		songs.clear();
		try {
			JSONArray jsonRes = new JSONArray(responseBody);
			
			JSONObject json_obj;
			SongEntry songItem;
			
			for (int i = 0; i < jsonRes.length(); ++i) {
				
				json_obj = jsonRes.getJSONObject(i);
				songItem = new SongEntry();
	
				for (Iterator<String> iter = responseKeys.iterator(); iter.hasNext();) {
				    key = iter.next();

					// isNull is true for absent keys and for JSON null, so such fields keep
					// SongEntry's defaults.
					if(!json_obj.isNull(key)){  
						
						switch (responseKeys.indexOf(key)) {
						case 0: // entry
							// For example, a record {"No":"7","SongName":"x","BPMMax":""} sets no
							// to 7, the song name to x and the BPM max to 0.
							songItem.setNo(parseIntOrZero(json_obj.getString(key)));
							break;						
					     case 1: // title
							songItem.setSongName( json_obj.getString(key));
							break;						
					     case 2: // singer
							json_obj.getString(key);
							break;
					     case 3: // composer
							json_obj.getString(key);
							break;
					    case 4://bpm lo
					    	parseIntOrZero(json_obj.getString(key));
							break;
					    case 5://bpm hi
							songItem.setBpmMax(parseIntOrZero(json_obj.getString(key)));
							break;
					    case 6://startDate
							songItem.setMonthStart(parseIntOrZero(json_obj.getString(key)));
							break;
					    case 7://group
							parseIntOrZero(json_obj.getString(key));
							break;
					    case 8://hiddenIndex
					    	songItem.setHiddenSongIndex(parseIntOrZero(json_obj.getString(key)));
							break;
					    case 9://strength
							parseIntOrZero(json_obj.getString(key));
							break;
					    case 10: //isNew
					    	parseIntOrZero(json_obj.getString(key));
							break;
					    case 11://sort
					    	songItem.setSort(parseIntOrZero(json_obj.getString(key)));
							break;						
					    case 12://description
					    	songItem.setDescription(json_obj.getString(key));
							break;						
					    case 13://category
					    	songItem.setCategory(parseIntOrZero(json_obj.getString(key)));
					    	break;						
					    case 14://points
					    	songItem.setPoints(parseIntOrZero(json_obj.getString(key)));
							break;
					    case 15://groupPoints
					    	songItem.setGroupPoints(parseIntOrZero(json_obj.getString(key)));
							break;
					    case 16://groupLV
					    	songItem.setGroupLv(parseIntOrZero(json_obj.getString(key)));
							break;
					    case 17://arkoin
					    	parseIntOrZero(json_obj.getString(key));
							break;									
					    case 18://perMonth
					    	songItem.setPerMonth(parseIntOrZero(json_obj.getString(key)));
							break;
					    case 19://perWeek
					    	songItem.setPerWeek(parseIntOrZero(json_obj.getString(key)));
							break;
						case 20://specific
					    	songItem.setSpecific(parseIntOrZero(json_obj.getString(key)));
					    break;
						default:
							break;
						}
					}
				}
				
				// Added only after all of its fields are read, so a record that throws partway is
				// not stored.
				songs.add(songItem);
				
			}
		} catch (JSONException jsone) {
			// On a JSONException the loop stops, and the records decoded so far stay in songs and
			// are returned.
			System.out.println("SongListJSON Parse ERROR:");
			System.out.println(jsone.getLocalizedMessage());
			jsone.printStackTrace();
		}
		return songs;
	}

}
