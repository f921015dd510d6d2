/*
 * Shows a filtered list of forecasts, or a message, depending on whether the device is online and
 * whether a shared cache holds data. newInstance stores a lowercased category and author in the
 * arguments, and onCreate reads them back. onCreateView builds the binding, onViewCreated picks
 * the cached list, a background load or a message, and onDestroyView drops the binding.
 * ForecastAdapter reads the fragment's forecasts list, and a tapped row hands its URL to the host
 * through OnLinkClickListener.
 */
package app.feed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.binding.ForecastBinding
import com.dream11.betting.tips.AppX
import com.dream11.tips.betting.cricket.app.R
import java.util.Locale

class ForecastFragment : Fragment() {

    /**
     * Set in onAttach only when the host context implements OnLinkClickListener; otherwise it
     * stays null and row taps do nothing.
     */
    private var listener: OnLinkClickListener? = null
    /**
     * onViewCreated replaces this list with a new one rather than mutating it, and ForecastAdapter
     * reads whichever list is current.
     */
    @JvmField var forecasts = mutableListOf<Forecast>()
    /**
     * Empty means no category filter; see filterForecasts.
     */
    @JvmField var category = ""
    @JvmField var author = ""

    interface OnLinkClickListener {
        fun onLinkSelected(link: String)
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    @JvmField var binding: ForecastBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The elvis operator covers a fragment created without an arguments bundle, which leaves
        // both filters empty.
        category = arguments?.getString(ARG_CATEGORY, "") ?: ""
        author = arguments?.getString(ARG_AUTHOR, "") ?: ""
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val layout =
                inflater.inflate(R.layout.fragment_main, container, false) as FrameLayout
        // If either view is absent, the exception names the messageView ID when that one is
        // missing, even if recyclerView is missing too.
        return layout.findViewById<TextView?>(R.id.messageView)
                .let { messageView ->
                    layout.findViewById<RecyclerView?>(R.id.recyclerView)
                            .let { recyclerView ->
                                if (messageView == null || recyclerView == null) {
                                    throw NullPointerException(
                                            "Missing required view with ID: ${
                                            layout.resources.getResourceName(
                                                    if (messageView == null) {
                                                        R.id.messageView
                                                    } else {
                                                        R.id.recyclerView
                                                    }
                                            )
                                            }"
                                    )
                                }

                                ForecastBinding(
                                        layout, messageView,
                                        recyclerView
                                )
                            }
                }.also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment from holding views that have already been
        // destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.messageView.visibility = View.GONE

            // Takes a snapshot, so later changes to the shared cache don't affect this pass.
            val cached = AppX.cachedForecasts.toList()

            val networkAvailable = context?.let { context ->
                (context.getSystemService(
                        Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager).let {
                    // On API 23 and up, the device counts as online only if the active network has
                    // a Wi-Fi, cellular or Ethernet transport; any other transport counts as
                    // offline.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        it.activeNetwork?.let { network ->
                            val capabilities = it.getNetworkCapabilities(network)
                            capabilities?.let { capabilities ->
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            }
                        } ?: false
                    } else {
                        // Older devices fall back to the connection state of NetworkInfo.
                        it.activeNetworkInfo?.isConnected ?: false
                    }
                }
            } ?: false

            if (networkAvailable) {
                // Online with an empty cache starts ForecastLoader on a new thread and leaves
                // forecasts as it is for now.
                if (cached.isEmpty()) {
                    Thread(
                            ForecastLoader(this)
                    ).start()
                } else {
                    // Online with cached data uses the filtered cache and starts no load.
                    forecasts = filterForecasts(cached).toMutableList()
                }

                binding.recyclerView.layoutManager = LinearLayoutManager(context)
                binding.recyclerView.adapter = ForecastAdapter()

                // Checked right after setup, so with a load still running and an empty list, the
                // no-data message shows at first.
                if (forecasts.isEmpty()) {
                    binding.messageView.visibility = View.VISIBLE
                    binding.messageView.text = getString(R.string.message_no_data)
                }
            } else {
                // Offline, only the filtered cache can be shown.
                forecasts = filterForecasts(cached).toMutableList()

                // An empty result here shows the no-network message; otherwise the list shows with
                // a toast that the data comes from the cache.
                if (forecasts.isEmpty()) {
                    binding.messageView.visibility = View.VISIBLE
                    binding.messageView.text = getString(R.string.message_no_network)
                } else {
                    binding.recyclerView.layoutManager = LinearLayoutManager(context)
                    binding.recyclerView.adapter = ForecastAdapter()

                    activity?.let {
                        Toast.makeText(
                                it, R.string.message_offline_cache, Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    private fun filterForecasts(forecasts: List<Forecast>): List<Forecast> {
        // Case-sensitive match against the lowercased arguments. For example, with category
        // "football" and author "ann", items need category exactly "football" and an author
        // containing "ann". Empty filters match every item.
        return forecasts.filter { (it.category == category || category.isEmpty()) && it.author.contains(author) }
    }

    private inner class ForecastViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val titleView: TextView = view.findViewById(R.id.titleTextView)
        val categoryView: TextView = view.findViewById(R.id.categoryTextView)
        val bodyView: TextView = view.findViewById(R.id.textView)
        val tourView: TextView = view.findViewById(R.id.tourTextView)
        val resultView: TextView = view.findViewById(R.id.resultTextView)
        val coefficientView: TextView = view.findViewById(R.id.coefficientTextView)
        /**
         * Overwritten on each bind, so a recycled holder always carries the URL of its current
         * row.
         */
        var url = ""

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Empty or malformed URLs are ignored.
            if (URLUtil.isValidUrl(url)) listener?.onLinkSelected(url)
        }
    }

    // Reads the fragment's forecasts, so the list that ForecastLoader assigns is the one shown.
    private inner class ForecastAdapter : RecyclerView.Adapter<ForecastViewHolder>() {

        override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
        ): ForecastViewHolder {
            // requireContext throws if the fragment is detached when a row is created.
            val view = LayoutInflater.from(requireContext())
                    .inflate(R.layout.forecast_item, parent, false)
            return ForecastViewHolder(view)
        }

        override fun getItemCount() = forecasts.size

        override fun onBindViewHolder(holder: ForecastViewHolder, position: Int) {
            val forecast = forecasts[position]
            holder.titleView.text = forecast.title
            holder.categoryView.text = forecast.category.uppercase(Locale.getDefault())
            holder.bodyView.text = forecast.text
            holder.tourView.text = forecast.tournament
            holder.resultView.text = forecast.result
            // The coefficient is shown as its plain toString form, with no formatting.
            holder.coefficientView.text = forecast.coefficient.toString()
            holder.url = forecast.url
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host doesn't implement the interface, the ClassCastException is caught and
            // logged under "MainFragment", and listener stays null.
            listener = context as OnLinkClickListener
        } catch (e: Throwable) {
            Log.e("MainFragment", e.localizedMessage ?: "error onAttach")
        }

    }

    companion object Factory {
        private const val ARG_CATEGORY = "arg category"
        private const val ARG_AUTHOR = "arg author"

        fun newInstance(category: String, author: String): Fragment {
            return ForecastFragment().let {
                it.arguments = Bundle().apply {
                    // Values are lowercased with the default locale at creation, so
                    // filterForecasts compares against lowercase filters.
                    putString(ARG_CATEGORY, category.lowercase(Locale.getDefault()))
                    putString(ARG_AUTHOR, author.lowercase(Locale.getDefault()))
                }

                // Returns the fragment itself from let rather than the result of the apply block.
                return@let it
            }
        }
    }
}
