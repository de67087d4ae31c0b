package wifilist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalronia.speedtest.R

/**
 * One row a network. Reads the list it was given on every bind, so the owner refills that list and
 * calls notifyDataSetChanged.
 */
class NetworkListAdapter(private val list: List<NetworkItem>) : RecyclerView.Adapter<NetworkListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws at inflation if item_network lacks either id.
         */
        val name = view.findViewById<TextView>(R.id.network_name)!!
        val level = view.findViewById<TextView>(R.id.network_level)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_network, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = list[position].name
        // The level is shown unchanged, for example -55 becomes "-55 dBm".
        holder.level.text = "${list[position].level} dBm"
    }

    override fun getItemCount() = list.size
}
