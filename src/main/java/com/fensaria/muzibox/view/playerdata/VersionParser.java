/*
 * Splits a dotted version string into three integers at its first two dots.
 */
package com.fensaria.muzibox.view.playerdata;

final class VersionParser
{
    private String version  = null;
    private int firstDot     = 0;
    private int secondDot    = 0;

    public VersionParser(String version)
    {
        this.version = version;
        firstDot = version.indexOf(".");
        // With no dot, firstDot is -1 and parse throws StringIndexOutOfBoundsException.
        secondDot = version.indexOf(".", (firstDot + 1));
    }

    public final int[] parse()
    {
        int[] verCode = {0, 0, 0};
        verCode[0] = Integer.parseInt(version.substring(0, firstDot));
        verCode[1] = Integer .parseInt(version.substring(firstDot + 1,
                secondDot));
        verCode[2] = Integer.parseInt(version.substring(secondDot + 1,
                version.length()));

        return verCode;
    }
}
