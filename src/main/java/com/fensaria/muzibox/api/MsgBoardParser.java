/*
 * Sends a group id and message to a message board, and decodes the reply into a BoardRequest with
 * the result code, a serial number and the board's messages. The msgBoard field is an object keyed
 * by serial number whose values are JSON texts; parseMessages turns each of them into a string
 * map. Throughout, a key's position in its list picks the case that reads or writes it.
 */
package com.fensaria.muzibox.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensaria.muzibox.model.BoardRequest;

public final class MsgBoardParser extends JsonCodec {
    public MsgBoardParser() {
        requestKeys.add("idGroup");
        requestKeys.add("message");

        responseKeys.add("result");
        responseKeys.add("msgBoard");
        responseKeys.add("serialNo");
    }

    @SuppressWarnings("unchecked")
    private static List parseMessages(JSONObject jsonMsgBoard){
    	List keyList = new ArrayList();		// json 看板訊息 Keys
    	List<Map<String, String> > resultList = new ArrayList<Map<String, String>>();
    	
        // Each field's index here is its case label below; serialno at index 6 has no case, so a
        // serialno inside the message never replaces the one taken from the key.
        keyList.add("commUid");
        keyList.add("commToken");
        keyList.add("selector");
        keyList.add("name");
        keyList.add("message");
        keyList.add("timeCreate");
        keyList.add("serialno");
        
        try {
        	Iterator<String> keysItr = jsonMsgBoard.keys();
        	
            while(keysItr.hasNext()) {
                String key = keysItr.next();
                Map<String, String> value = new HashMap<String, String>();
                int idx;
                
                // Put first so every map carries its serial number, even when the message has no
                // other fields.
                value.put("serialno", key);
                
            	JSONObject messageData;
        		messageData = new JSONObject(jsonMsgBoard.getString(key));    		
        		
        		for (Iterator<String> iter = keyList.iterator(); iter.hasNext();) {
        			String k = iter.next();
        			idx = keyList.indexOf(k);
        			if(messageData.has(k)){   
        				switch (idx) {
        				case 0:
        					// commUid and commToken are skipped when they are JSON null, so the
        					// map then has no entry for them; the other fields are read without
        					// that check.
        					if (!messageData.isNull(k))
        						value.put(k, messageData.getString(k));
        					break;
        				case 1:
        					if (!messageData.isNull(k))
        						value.put(k, messageData.getString(k));
        					break;
        				case 2:
            				// Numeric fields are turned back into text so the map stays
            				// Map<String, String>.
            				value.put(k, Integer.toString(messageData.getInt(k)));
        					break;
        				case 3:
            				value.put(k, messageData.getString(k));
        					break;
        				case 4:
            				value.put(k, messageData.getString(k));
        					break;
        				case 5:
            				value.put(k, Integer.toString(messageData.getInt(k)));
        					break;
        				}
        			}
        		}
        		
        		resultList.add(value);
        		
            }                                    	
            
        } catch(JSONException jsone){
            // One bad message ends the walk, but the maps built before it are still returned; the
            // failure does not reach decode.
            jsone.printStackTrace();
        }        
        
        return resultList;
    }

	@Override
	@SuppressWarnings("unchecked")
	public final String encode(List objList) {
		// An empty list encodes this fresh BoardRequest, so the request carries its default field
		// values.
		BoardRequest boardReq = new BoardRequest();
		JSONObject jsonobj = null;

		if (objList.size() > 0) {
			boardReq = (BoardRequest) objList.get(0);
		}

		try {
			jsonobj = new JSONObject();
			for (Iterator<String> iter = requestKeys.iterator(); iter.hasNext();) {
				String key = iter.next();

				switch (requestKeys.indexOf(key)) {
				case 0:
					jsonobj.put(key, boardReq.getIdGroup());
					break;
				case 1:
					jsonobj.put(key, boardReq.getMessage());
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonobj.toString();
	}

	@Override
	public final List decode(String responseBody) {
		String key;

		List resultList = new ArrayList();
		BoardRequest resultItem = new BoardRequest();

		try {
			JSONObject jsonRes = new JSONObject(responseBody);
			
			for (Iterator<String> iter = responseKeys.iterator(); iter.hasNext();) {
			    key = iter.next();
			    int idx = responseKeys.indexOf(key);
			    if(!jsonRes.has(key)) continue;
			    switch (idx) {
			    case 0:
			    	resultItem.setResult(jsonRes.getInt(key));
				break;
			    case 1:
				// The board value is read as text and parsed again as a JSON object before it is
				// split into messages.
				resultItem.setMsgBoard(parseMessages(new JSONObject(jsonRes.getString(key))));
							
				break;
			    case 2:
				resultItem.setSerialNo(jsonRes.getInt(key));
				break;
			    }
			}
							
			// Reached only if the outer body and each top-level field parse; otherwise an empty
			// list is returned.
			resultList.add(resultItem);
		
		} catch (JSONException jsonEx) {
			jsonEx.printStackTrace();
		}

		return resultList;
	}

}
