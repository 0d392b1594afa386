/*
 * Maps the app's negative result codes to string resource ids for user messages. Known codes form
 * the bands -1 to -5, -11 to -16, -21 to -24, -31 to -44, -51 to -54 and -61 to -64, each mapped
 * to the resource named after its absolute value. Every other value, including 0 and positives,
 * gives 0. getMessageId is static, so callers need not go through the lazily built instance.
 */
package com.fensaria.muzibox.utils;

import com.fensaria.muzibox.R;

public final class ResultCodeMapper {
    private static ResultCodeMapper instance = null;
    private ResultCodeMapper() {}
    
    public static ResultCodeMapper getInstance() {
    	if (ResultCodeMapper.instance == null) ResultCodeMapper.instance = new ResultCodeMapper();
    	return ResultCodeMapper.instance;
    }
    
    /**
     * Example: -37 returns R.string.com_resultcode_37, while -7 falls between bands and returns 0.
     * Zero is not a valid resource id, so callers must test for it before looking the string up.
     */
    public static int getMessageId(int result_code){
    	int id = 0;
    	// Cases are grouped by band; adding a code needs both a case here and a matching string
    	// resource.
    	switch(result_code){
    	case -64:
    		id = R.string.com_resultcode_64;
    		break;
    	case -63:
    		id = R.string.com_resultcode_63;
    		break;
    	case -62:
    		id = R.string.com_resultcode_62;
    		break;
    	case -61:
    		id = R.string.com_resultcode_61;
    		break;
    	case -54:
    		id = R.string.com_resultcode_54;
    		break;
    	case -53:
    		id = R.string.com_resultcode_53;
    		break;
    	case -52:
    		id = R.string.com_resultcode_52;
    		break;
    	case -51:
    		id = R.string.com_resultcode_51;
    		break;
    	
    	case -44:
    		id = R.string.com_resultcode_44;
    		break;
    	case -43:
    		id = R.string.com_resultcode_43;
    		break;
    	case -42:
    		id = R.string.com_resultcode_42;
    		break;
    	case -41:
    		id = R.string.com_resultcode_41;
    		break;
    		
    	case -40:
    		id = R.string.com_resultcode_40;
    		break;
    	case -39:
    		id = R.string.com_resultcode_39;
    		break;
    	case -38:
    		id = R.string.com_resultcode_38;
    		break;
    	case -37:
    		id = R.string.com_resultcode_37;
    		break;
    	case -36:
    		id = R.string.com_resultcode_36;
    		break;
    	case -35:
    		id = R.string.com_resultcode_35;
    		break;
    	case -34:
    		id = R.string.com_resultcode_34;
    		break;
    	case -33:
    		id = R.string.com_resultcode_33;
    		break;
    	case -32:
    		id = R.string.com_resultcode_32;
    		break;
    	case -31:
    		id = R.string.com_resultcode_31;
    		break;
    		
    	case -24:
    		id = R.string.com_resultcode_24;
    		break;
    	case -23:
    		id = R.string.com_resultcode_23;
    		break;
    	case -22:
    		id = R.string.com_resultcode_22;
    		break;
    	case -21:
    		id = R.string.com_resultcode_21;
    		break;
    		
		case -16:
			id = R.string.com_resultcode_16;
			break;
		case -15:
			id = R.string.com_resultcode_15;
			break;
		case -14:
			id = R.string.com_resultcode_14;
			break;
		case -13:
			id = R.string.com_resultcode_13;
			break;
		case -12:
			id = R.string.com_resultcode_12;
			break;
		case -11:
			id = R.string.com_resultcode_11;
			break;
			
    	case -5:
    		id = R.string.com_resultcode_5;
    		break;
    	case -4:
    		id = R.string.com_resultcode_4;
    		break;
    	case -3:
    		id = R.string.com_resultcode_3;
    		break;
    	case -2:
    		id = R.string.com_resultcode_2;
    		break;
    	case -1:
    		id = R.string.com_resultcode_1;
    		break;
    	}
    	return id;
    }
}
