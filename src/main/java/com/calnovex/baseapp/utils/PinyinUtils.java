package com.calnovex.baseapp.utils;

/**
 * 汉字转换为汉语拼音
 *
 */
public class PinyinUtils {


    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     */
    public static String toPinyin(String inputString) throws net.a.a.a.a.a_2 {
    	String outputString = "";
    	char[] input = inputString.toCharArray();
    	for (int i = 0; i < input.length; i ++) {
    		// The format object is rebuilt for every character.
    		String[] t = net.a.a.c.a(input[i], createPinyinFormat());
    		// A null result means the character has no pinyin, so it is copied as is; with several
    		// readings only the first is kept.
    		if (t != null) {
    			outputString += t[0];
    		} else {
    			outputString += input[i];
    		}
    	}
    	return outputString;
    }
    
	private static net.a.a.a.b createPinyinFormat() {
		net.a.a.a.b format = new net.a.a.a.b();
		format.a(net.a.a.a.a_2.a);
		format.a(net.a.a.a.c.b);
		format.a(net.a.a.a.d.a);
		return format;
	}
}
