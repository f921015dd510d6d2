/*
 * Immutable value type for one forecast entry. The constructor rejects null strings, and equals,
 * hashCode and toString all cover the eight fields in declaration order, so two forecasts with
 * identical field values compare equal and hash alike.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;

public final class Forecast {

    public final String title;
    public final String category;
    public final String text;
    public final String tournament;
    public final String result;
    public final String author;
    /**
     * The only primitive field; equals compares it with Double.compare, so NaN equals NaN and 0.0
     * differs from -0.0, which agrees with the bit-based hash below.
     */
    public final double coefficient;
    public final String url;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder
                .append("Forecast(").append("title=")
                .append(title).append(", ")
                .append("category=")
                .append(category).append(", ")
                .append("text=").append(text).append(", ")
                .append("tournament=").append(tournament)
                .append(", ").append("result=").append(result)
                .append(", ").append("author=").append(author)
                .append(", ").append("coefficient=")
                .append(coefficient).append(", ")
                .append("url=").append(url).append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Standard 31-multiplier hash; the null branches cannot be reached through the
        // constructor, which refuses null strings.
        hash = 31 * hash + (title != null ? title.hashCode() : 0);
        hash = 31 * hash + (category != null ? category.hashCode() : 0);
        hash = 31 * hash + (text != null ? text.hashCode() : 0);
        hash = 31 * hash + (tournament != null ? tournament.hashCode() : 0);
        hash = 31 * hash + (this.result != null ? this.result.hashCode() : 0);
        hash = 31 * hash + (author != null ? author.hashCode() : 0);
        // Folds the 64-bit pattern of the double into an int by XOR of its high and low halves;
        // for 1.5 the bits are 0x3FF8000000000000, giving 0x3FF80000.
        hash = 31 * hash + (int) (Double.doubleToLongBits(coefficient) ^
                (Double.doubleToLongBits(coefficient) >>> 32));
        hash = 31 * hash + (url != null ? url.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(object instanceof Forecast)) return false;

        Forecast forecast = (Forecast) object;

        // Intrinsics.areEqual is a null-tolerant equals; fields are compared in declaration order
        // and the first mismatch returns false.
        if (!Intrinsics.areEqual(title, forecast.title)) return false;
        if (!Intrinsics.areEqual(category, forecast.category))
            return false;
        if (!Intrinsics.areEqual(text, forecast.text))
            return false;
        if (!Intrinsics.areEqual(tournament, forecast.tournament))
            return false;
        if (!Intrinsics.areEqual(result, forecast.result))
            return false;
        if (!Intrinsics.areEqual(author, forecast.author))
            return false;
        if (Double.compare(coefficient, forecast.coefficient) != 0) return false;

        return Intrinsics.areEqual(url, forecast.url);

    }

    public Forecast(String title,
             String category,
             String text,
             String tournament,
             String result,
             String author,
             double coefficient,
             String url) {
        // Each string argument is checked and an exception naming the parameter is thrown for
        // null; coefficient, a primitive, needs no check.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(tournament, "tournament");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(url, "url");


        this.title = title;
        this.category = category;
        this.text = text;
        this.tournament = tournament;
        this.result = result;
        this.author = author;
        this.coefficient = coefficient;
        this.url = url;
    }
}
