/*
 * Immutable value holding a page's title, markup and bitmap, with equals, hashCode and toString
 * over those three fields. Bitmap does not override equals, so two pages match only when they hold
 * the same Bitmap object.
 */
package app.feed;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class Page {

    public final String title;

    public final String markup;

    public final Bitmap image;

    @Override
    public boolean equals(Object object) {
        // The same object is equal; otherwise only a Page whose three fields all match is equal,
        // and null or other types are not.
        if (this != object) {
            if (object instanceof Page) {
                Page page = (Page) object;
                if (Intrinsics.areEqual(title, page.title) && Intrinsics.areEqual(markup, page.markup) && Intrinsics.areEqual(image, page.image))
                    return true;
            }

            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + (title != null ? title.hashCode() : 0);
        hash = 31 * hash + (markup != null ? markup.hashCode() : 0);
        hash = 31 * hash + (image != null ? image.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder
                .append("Page(title=").append(title)
                .append(", markup=").append(markup)
                .append(", image=").append(image)
                .append(")");
        return builder.toString();
    }

    public Page(String title, String markup, Bitmap image) {
        // All three arguments are required, including the image.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(markup, "markup");
        Intrinsics.checkNotNullParameter(image, "image");


        this.title = title;
        this.markup = markup;
        this.image = image;
    }
}
