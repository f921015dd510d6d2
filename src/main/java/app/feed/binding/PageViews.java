/*
 * Keeps only the four views an article page fills, the article image, body text, title and banner
 * card, in final fields; the constructor also takes the scroll root and the banner's own image in
 * layout order but stores neither, so they cannot be reached through this object.
 */
package app.feed.binding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

/**
 * The views of an article page (layout fragment_page) that the page fills. The root and the
 * banner's own image are only bound by the layout.
 */
public final class PageViews {
    public final ImageView image;
    public final TextView text;
    public final TextView title;
    public final CardView banner;

    public PageViews(ScrollView root, AppCompatImageView bannerImage, ImageView image, TextView text,
                     TextView title, CardView banner) {
        this.image = image;
        this.text = text;
        this.title = title;
        this.banner = banner;
    }
}
