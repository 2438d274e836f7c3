/*
 * Colour and format codes put before chat text, which can be joined, as BoldStrike joins Bold and
 * Strike.
 */
package core.common.util;

/**
 * Chat colour and format codes.
 */
public class C
{
	public static String cAqua = "\u00A7b";
	public static String cBlue = "\u00A79";
	public static String cDAqua = "\u00A73";
	public static String cDGray = "\u00A78";
	public static String cDRed = "\u00A74";
	public static String cGold = "\u00A76";
	public static String cGray = "\u00A77";
	public static String cGreen = "\u00A7a";
	public static String cRed = "\u00A7c";
	public static String cWhite = "\u00A7f";
	public static String cYellow = "\u00A7e";

	public static String Bold = "\u00A7l";
	public static String Strike = "\u00A7m";
	/**
	 * Built once when the class loads, so reassigning Bold or Strike later leaves this unchanged.
	 */
	public static String BoldStrike = Bold + Strike;
	public static String Italics = "\u00A7o";
}
