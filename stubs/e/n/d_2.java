// Stand-in for a shrunk Kotlin class: the regex that matches exactly the strings that
// Double.parseDouble accepts (the grammar given in Double.valueOf's documentation).
package e.n;

public final class d_2 {
    private static final String DIGITS = "(\\p{Digit}+)";
    private static final String HEX_DIGITS = "(\\p{XDigit}+)";
    private static final String EXP = "[eE][+-]?" + DIGITS;

    public static final c_2 a = new c_2("[\\x00-\\x20]*[+-]?(NaN|Infinity|(((" + DIGITS + "(\\.)?(" + DIGITS
            + "?)(" + EXP + ")?)|(\\.(" + DIGITS + ")(" + EXP + ")?)|(((0[xX]" + HEX_DIGITS + "(\\.)?)|(0[xX]"
            + HEX_DIGITS + "?(\\.)" + HEX_DIGITS + "))[pP][+-]?" + DIGITS + "))[fFdD]?))[\\x00-\\x20]*");
}
