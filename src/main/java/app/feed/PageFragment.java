/*
 * Fragment that shows one page. onCreate picks the page address from the "argument url" argument,
 * or else from a built-in Base64-encoded default. onCreateView inflates the layout and binds its
 * views into PageViews. onViewCreated shows the page from AppX.pageCache or starts a PageLoader
 * thread to fetch it, and wires the banner to open a link taken from resources; url must be set by
 * onCreate before onViewCreated or PageLoader reads it.
 */
package app.feed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import app.feed.binding.PageViews;

import com.dream11.betting.tips.AppX;
import com.dream11.tips.betting.cricket.app.R;
import com.yandex.metrica.YandexMetrica;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class PageFragment extends Fragment {

    /**
     * Set in onCreateView and read here and by PageLoader's UI runnable; null until the view is
     * created.
     */
    public PageViews pageViews;

    /**
     * Null until onCreate runs; onViewCreated and PageLoader throw an uninitialized-property
     * exception if they find it null.
     */
    public String url;

    public PageFragment() {
        // The layout id is also given to the super constructor, but onCreateView is overridden and
        // inflates the same layout itself.
        super(R.layout.fragment_page);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers the fragment to take part in the options menu.
        setHasOptionsMenu(true);
        // The fallback address is stored Base64-encoded and decoded to UTF-8 text each time the
        // fragment is created.
        byte[] bytes = Base64.decode("aHR0cDovL2RlbmJvbWJpdC50aWxkYS53cy90cG9zdC8weDd1enJ2OWJoLTMtbGl2ZQ==", Base64.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(bytes, "Base64.decode(AppX.DEFAULT_PAGE, Base64.DEFAULT)");
        String pageUrl = new String(bytes, Charsets.UTF_8);
        // Null arguments also keep the built-in address.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Arguments without the key keep the built-in address.
            String argumentUrl = arguments.getString("argument url");
            if (argumentUrl != null) {
                pageUrl = argumentUrl;
            }
        }

        this.url = pageUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        // id always names the view being looked up, so a failed lookup reports the first missing
        // view; if the image views are found but pageTextView is not, id is R.id.pageTextView.
        int id = R.id.imageView;
        AppCompatImageView imageView = view.findViewById(R.id.imageView);
        if (imageView != null) {
            id = R.id.pageImageView;
            ImageView pageImageView = view.findViewById(R.id.pageImageView);
            if (pageImageView != null) {

                id = R.id.pageTextView;
                TextView pageTextView = view.findViewById(R.id.pageTextView);
                if (pageTextView != null) {

                    id = R.id.pageTitleView;
                    TextView pageTitleView = view.findViewById(R.id.pageTitleView);
                    if (pageTitleView != null) {

                        id = R.id.telegramCardView;
                        CardView telegramCardView = view.findViewById(R.id.telegramCardView);
                        if (telegramCardView != null) {
                            // The cast assumes the layout's root is a ScrollView; any other root
                            // throws ClassCastException.
                            ScrollView scrollView = (ScrollView) view;
                            pageViews = new PageViews(scrollView, imageView, pageImageView, pageTextView, pageTitleView, telegramCardView);
                            return scrollView;
                        }
                    }
                }
            }
        }

        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");


        String pageUrl = this.url;
        if (pageUrl != null) {
            Intrinsics.checkNotNullParameter(pageUrl, "url");
            // A cache hit fills the views at once on the UI thread; each view creation without a
            // cached page starts its own loader thread.
            Page page = AppX.pageCache.get(pageUrl);
            if (page == null) {
                new Thread(new PageLoader(this)).start();
            } else {
                PageViews views = this.pageViews;
                if (views != null) {
                    TextView title = views.title;
                    if (title != null) {
                        title.setText(page.title);
                    }
                }

                views = this.pageViews;
                if (views != null) {
                    TextView text = views.text;
                    if (text != null) {
                        // Compact mode separates block-level elements with single line breaks.
                        text.setText(HtmlCompat.fromHtml(page.markup, HtmlCompat.FROM_HTML_MODE_COMPACT));
                    }
                }

                views = this.pageViews;
                if (views != null) {
                    ImageView image = views.image;
                    if (image != null) {
                        image.setImageBitmap(page.image);
                    }
                }
            }

            // The banner listener is wired whether the page came from the cache or is still
            // loading.
            PageViews views = this.pageViews;
            if (views != null) {
                // The CardView bound in onCreateView, typed here as its FrameLayout superclass.
                FrameLayout banner = views.banner;
                if (banner != null) {
                    banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            PageFragment fragment = PageFragment.this;
                            // The analytics event is reported through YandexMetrica before the
                            // link is tried, so it is sent even when no app opens the link.
                            YandexMetrica.reportEvent("ТГ-баннер");
                            Activity activity = fragment.getActivity();
                            if (activity != null) {
                                try {
                                    // ACTION_VIEW on the link from resources lets any app that
                                    // handles that URI open it unless a package is set below.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.telegram)));
                                    // A null result, when the messenger package is absent or has
                                    // no launch activity, leaves the intent unpinned.
                                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("org.telegram.messenger");
                                    if (launchIntent != null) {
                                        // The package is pinned only when its launch activity
                                        // resolves, otherwise any handler for the link may open it.
                                        List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY);
                                        Intrinsics.checkNotNullExpressionValue(activities, "packageManager\n         …nager.MATCH_DEFAULT_ONLY)");
                                        if (activities.size() > 0) {
                                            intent.setPackage("org.telegram.messenger");
                                        }
                                    }
                                    // When the package is pinned and that app cannot handle the
                                    // link, ActivityNotFoundException is thrown and the toast
                                    // shows; no other app is tried.
                                    activity.startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                    // If nothing can handle the link, a long toast is shown instead
                                    // of crashing.
                                    Toast.makeText(activity, R.string.message_no_browser, Toast.LENGTH_LONG).show();
                                }

                            }

                        }
                    });
                }
            }

        } else {
            // This call always throws, so the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("url");
            throw null;
        }
    }


}
