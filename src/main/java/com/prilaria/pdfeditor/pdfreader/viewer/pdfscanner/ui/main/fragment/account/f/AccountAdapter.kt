/*
 * Shows account rows in a RecyclerView, kept in sections: a LinkedHashMap maps each section key to
 * its own list, and adapter positions run through the sections in the order their keys were first
 * put into the map, by registerItemTypes or replaceSection. getItem, getSectionRange and
 * getItemCount all walk that map to turn a position into a section and an index within it.
 * replaceSection and clearSection change one section and then send RecyclerView notify calls,
 * using section bounds worked out before and after the change. Each row's view type comes from the
 * item's type(): 101 uses the title layout, 103 the switch-account layout, and every other value
 * the info layout. Clicks on switch-account rows go to the listener.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.account.f

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.account.AccountInfoItem
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.account.AccountItem
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.account.AccountTitleItem
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.account.SwitchAccountItem
import app.pdf.doc.share.util.ResourceUtils
import app.pdf.doc.share.util.ViewUtils
import java.util.ArrayList

class AccountAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built from the constructor context; nothing here sets it back to null, and
     * onCreateViewHolder relies on that with !!.
     */
    private var mInflater: LayoutInflater? = LayoutInflater.from(context)

    /**
     * Section key to its items, and insertion order sets position order: with sections of 2 and
     * then 3 items, positions 0–1 are the first section and 2–4 the second.
     */
    private val itemsByType = linkedMapOf<Int, MutableList<AccountItem>>()

    private var listener: OnAccountClickListener? = null

    companion object {

        /**
         * Sets the view's width to the screen width from ViewUtils and keeps its other layout
         * params.
         */
        private fun matchParentWidth(view: View) {
            val params = view.layoutParams
            params.width = ViewUtils.getScreenWidth(view.context)
            view.layoutParams = params
        }
    }

    inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView? = itemView.findViewById(R.id.account_title)
        val subtitle: TextView? = itemView.findViewById(R.id.account_subtitle)
        val icon: ImageView? = itemView.findViewById(R.id.account_icon)

        init {
            // Posted to the view's queue, so the width change runs after the holder has been
            // built, not while onCreateViewHolder is still running.
            itemView.post {
                matchParentWidth(itemView)
            }
        }
    }

    inner class SwitchAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: View? = itemView.findViewById(R.id.item_container)
        val name: TextView? = itemView.findViewById(R.id.title)
        val icon: ImageView? = itemView.findViewById(R.id.icon)
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView? = itemView.findViewById(R.id.title)
        val icon: ImageView? = itemView.findViewById(R.id.icon)
    }

    // Walks the sections in insertion order to find the item at an adapter position.
    private fun getItem(position: Int): AccountItem? {
        var count = 0
        for (listKey in itemsByType.keys) {
            // Skips keys whose list is null; they add nothing to the count.
            val list = itemsByType[listKey] ?: continue
            val size = list.size
            // With sections of 2 and 3 and position 3: the first section fails because 3-0 is not
            // below 2, so count becomes 2; the second gives 3-2=1 and returns list[1]. A position
            // past the end returns null.
            if (position - count < size) {
                return list[position - count]
            }
            count += size
        }
        return null
    }

    // Returns [start, end) of a non-empty section in adapter positions, or null.
    private fun getSectionRange(itemType: Int): IntArray? {
        var count = 0
        for (listKey in itemsByType.keys) {
            val list = itemsByType[listKey]
            // A registered but empty section returns null, so callers send no notify call for it.
            if (listKey == itemType && list != null && list.isNotEmpty()) {
                return intArrayOf(count, count + list.size)
            }
            // Keeps a running start position, so the next matching section's start is the total
            // size of the sections before it.
            count += list?.size ?: 0
        }
        return null
    }

    private fun onAccountItemClick(item: SwitchAccountItem, v: View) {
        listener?.onAccountClick(item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            101 -> {
                val titleItem = getItem(position) as? AccountTitleItem
                val titleHolder = holder as? TitleViewHolder
                titleHolder?.title?.text = titleItem?.title
                // When the row has no AccountTitleItem, -1 goes to ResourceUtils as the drawable
                // id.
                titleHolder?.icon?.setImageDrawable(ResourceUtils.getDrawable(titleItem?.icon ?: -1))
            }
            103 -> {
                // Any other item type returns without binding, so the recycled row keeps its old
                // content.
                val item = getItem(position) as? SwitchAccountItem ?: return
                val switchHolder = holder as? SwitchAccountViewHolder
                switchHolder?.name?.text = item.name
                switchHolder?.icon?.setImageResource(item.icon)
                // Set again on each bind, so the lambda holds the item now bound, not one from an
                // earlier use of the holder.
                switchHolder?.container?.setOnClickListener {
                    onAccountItemClick(item, it)
                }
            }
            else -> {
                val infoItem = getItem(position) as? AccountInfoItem
                val accountHolder = holder as? AccountViewHolder
                if (infoItem != null) {
                    accountHolder?.title?.text = infoItem.title
                    accountHolder?.subtitle?.text = infoItem.subtitle
                    accountHolder?.icon?.setImageResource(infoItem.icon)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Throws if the inflater is null.
        val inflater = mInflater!!
        return when (viewType) {
            101 -> TitleViewHolder(inflater.inflate(R.layout.item_account_title_layout, parent, false))
            103 -> SwitchAccountViewHolder(inflater.inflate(R.layout.item_switch_account_layout, parent, false))
            else -> AccountViewHolder(inflater.inflate(R.layout.item_account_layout, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions get Integer.MIN_VALUE, which falls to the info layout in
        // onCreateViewHolder.
        return getItem(position)?.type() ?: Integer.MIN_VALUE
    }

    override fun getItemCount(): Int {
        var count = 0
        for (listKey in itemsByType.keys) {
            val list = itemsByType[listKey]
            count += list?.size ?: 0
        }
        return count
    }

    /**
     * Three paths: a new key is added as the last section with an insert notify; equal old and new
     * sizes give a change notify; otherwise the old rows are removed and the new rows inserted.
     * Example: a 2-item section starting at 3 replaced by 5 items removes positions 3–4, then
     * inserts 3–7.
     */
    fun replaceSection(sectionIndex: Int, insertList: List<AccountItem>) {
        val items = itemsByType[sectionIndex]
        val insertCount = insertList.size
        // Taken before the list is cleared, because an emptied section has no range.
        val sectionRange = getSectionRange(sectionIndex)
        if (items == null) {
            itemsByType[sectionIndex] = ArrayList(insertList)
            // Null when insertList is empty, so nothing is notified.
            getSectionRange(sectionIndex)?.let {
                notifyItemRangeInserted(it[0], insertCount)
            }
            return
        }
        val removeCount = items.size
        items.clear()
        // Same count, so rows are updated in place; this also covers replacing an empty section
        // with nothing, where no range exists.
        if (removeCount == insertCount) {
            items.addAll(insertList)
            if (sectionRange != null) {
                notifyItemRangeChanged(sectionRange[0], insertCount)
            }
            return
        }
        if (sectionRange != null) {
            notifyItemRangeRemoved(sectionRange[0], removeCount)
        }
        items.addAll(insertList)
        // The start stays the same, since the sections before this one were not touched.
        getSectionRange(sectionIndex)?.let {
            notifyItemRangeInserted(it[0], insertCount)
        }
    }

    /**
     * Clears the list but keeps the key, so the section keeps its place for later refills; the
     * range is read first, and an empty or unknown section sends no notify.
     */
    fun clearSection(sectionIndex: Int) {
        val list = itemsByType[sectionIndex]
        val sectionRange = getSectionRange(sectionIndex)
        list?.clear()
        if (sectionRange != null) {
            notifyItemRangeRemoved(sectionRange[0], sectionRange[1] - sectionRange[0])
        }
    }

    /**
     * Putting a key again resets its list to empty but keeps its first place in the map, and sends
     * no notify call.
     */
    fun registerItemTypes(vararg itemTypes: Int) {
        for (itemType in itemTypes) {
            itemsByType[itemType] = ArrayList()
        }
    }

    /**
     * Null stops click reporting.
     */
    fun setListener(listener: OnAccountClickListener?) {
        this.listener = listener
    }
}
