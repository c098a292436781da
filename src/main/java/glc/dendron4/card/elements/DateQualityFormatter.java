/*
 * Renders a DateQuality as a small HTML snippet made of three parts. The first is the specimen
 * key. The second is the date and its quality level, coloured by range. The third counts how many
 * measures reached the final level and the one or two levels below it. The quality level comes
 * from DateQuality.getQuality, which computes it on first call and caches it.
 */
package glc.dendron4.card.elements;

public class DateQualityFormatter {

    /**
     * Editeur de la qualité / datation d'une carte
     */
    public static String format(DateQuality dq) {

        StringBuilder sb = new StringBuilder(128);
        sb.append("<html>").append(dq.getSpeCard().key()).append(" ");

        int finalQuality = dq.getQuality();

        // Mise en évidence des très bons résultats

        if (finalQuality > 7) {
            sb.append("<b>");
        }

        sb.append("<font color=");
        // Colour bands: -1 purple, below 5 red, 5 to 7 orange, 8 and up green; bold applies from 8
        // and underline from 9.
        if (finalQuality == -1) {
            sb.append("purple");
        } else if (finalQuality < 5) {
            sb.append("red");
        } else if (finalQuality < 8) {
            sb.append("orange");
        } else {
            sb.append("green");
        }
        sb.append(">");

        if (finalQuality > 8) {
            sb.append("<u>");
        }

        sb.append(dq.getDate())
                .append(" Qual. ")
                .append(finalQuality);

        if (finalQuality > 8) {
            sb.append("</u>");
        }

        sb.append("</font>");

        if (finalQuality > 7) {
            sb.append("</b>");
        }

        int[] detail = dq.getDetail();
        sb.append(" = ");
        // Example at level 6 with counts 3, 1 and 0 for q6, q5 and q4: appends "3x q6 + 1x q5 + 0x
        // q4". At level 10 the own-level count is omitted and only q9 and q8 follow; level 0 shows
        // only q0, and -1 shows nothing.
        if (finalQuality >= 0 && finalQuality < 10) {
            sb.append(detail[finalQuality]).append("x q").append(finalQuality);
        }
        if (finalQuality > 0) {
            sb.append(" + ").append(detail[finalQuality - 1]).append("x q").append(finalQuality - 1);
        }
        if (finalQuality > 1) {
            sb.append(" + ").append(detail[finalQuality - 2]).append("x q").append(finalQuality - 2);
        }

        sb.append("</html>");
        return sb.toString();
    }
}
