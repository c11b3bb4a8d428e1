package com.dorrevex.videotranslation.common.frame.common;

/**
 * Word export: the text is written as RTF, which Word and WPS open as a .doc.
 */
public class WordFileUtils {

    /**
     * Writes the text to dir + fileName and returns that path.
     */
    public String writeTxtToWord(String text, String dir, String fileName) {
        StringBuilder rtf = new StringBuilder("{\\rtf1\\ansi\\ansicpg936\\deff0{\\fonttbl{\\f0 SimSun;}}\\f0\\fs24 ");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                rtf.append("\\par\n");
            } else if (c == '\\' || c == '{' || c == '}') {
                rtf.append('\\').append(c);
            } else if (c < 128) {
                if (c != '\r') {
                    rtf.append(c);
                }
            } else {
                rtf.append("\\u").append((int) (short) c).append('?');
            }
        }
        rtf.append('}');
        return FileUtils.writeTxtToFile(rtf.toString(), dir, fileName);
    }
}
