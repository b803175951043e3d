// Part of the stand-in for the converter's runtime library (jasp.*): a VBScript Date, held as
// days since 30 Dec 1899 with the time of day as the fraction.
package jasp.vbs;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

public class vbdate {
    static final LocalDateTime BASE = LocalDateTime.of(1899, 12, 30, 0, 0);
    private static final String[] DATES = { "M/d/yyyy", "M/d/yy", "yyyy-M-d", "yyyy/M/d", "MMMM d, yyyy", "MMM d, yyyy", "d MMMM yyyy", "d-MMM-yyyy" };
    private static final String[] TIMES = { "", " h:mm:ss a", " h:mm a", " H:mm:ss", " H:mm" };
    private final double d;

    public vbdate(double d) { this.d = d; }
    public vbdate(String s) { this.d = parse(s.trim().replaceAll("^#(.*)#$", "$1").trim()); }   // also a #...# literal
    vbdate(LocalDateTime t) { this.d = ChronoUnit.SECONDS.between(BASE, t) / 86400.0; }

    public double dblValue() { return d; }

    LocalDateTime time() { return BASE.plusSeconds(Math.round(d * 86400)); }

    public String toString() {
        LocalDateTime t = time();
        boolean hasDate = Math.floor(d) != 0, hasTime = Math.abs(d - Math.floor(d)) > 1e-9;
        String s = hasDate || !hasTime ? t.format(DateTimeFormatter.ofPattern("M/d/yyyy")) : "";
        if (hasTime) s += (s.length() > 0 ? " " : "") + t.format(DateTimeFormatter.ofPattern("h:mm:ss a", Locale.US));
        return s;
    }

    static double parse(String s) {
        for (String dp : DATES) for (String tp : TIMES) {
            try {
                DateTimeFormatter f = new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(dp + tp).toFormatter(Locale.US);
                if (tp.length() == 0) return new vbdate(LocalDate.parse(s, f).atStartOfDay()).d;
                return new vbdate(LocalDateTime.parse(s, f)).d;
            } catch (RuntimeException e) { /* try the next form */ }
        }
        for (String tp : TIMES) {
            if (tp.length() == 0) continue;
            try {
                LocalTime t = LocalTime.parse(s, new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(tp.trim()).toFormatter(Locale.US));
                return t.toSecondOfDay() / 86400.0;
            } catch (RuntimeException e) { /* try the next form */ }
        }
        throw new IllegalArgumentException("Type mismatch: not a date: '" + s + "'");
    }
}
