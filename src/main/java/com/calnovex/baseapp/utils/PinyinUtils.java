package com.calnovex.baseapp.utils;

/**
 * 汉字转换为汉语拼音
 *
 */
public class PinyinUtils {


    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     */
    public static String toPinyin(String inputString) throws net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination {
    	String outputString = "";
    	char[] input = inputString.toCharArray();
    	for (int i = 0; i < input.length; i ++) {
    		// The format object is rebuilt for every character.
    		String[] t = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(input[i], createPinyinFormat());
    		// A null or empty result means the character has no pinyin, so it is copied as is; with
    		// several readings only the first is kept.
    		if (t != null && t.length > 0) {
    			outputString += t[0];
    		} else {
    			outputString += input[i];
    		}
    	}
    	return outputString;
    }
    
	private static net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat createPinyinFormat() {
		net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
		format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_U_AND_COLON);
		return format;
	}
}
