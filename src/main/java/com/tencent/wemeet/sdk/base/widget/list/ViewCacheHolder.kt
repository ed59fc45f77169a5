/*
 * Holder that remembers findViewById results per id in a SparseArray.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewCacheHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    fun getItemView() : View {
        return itemView
    }

    private val viewCache = SparseArray<View>()

    fun <T : View?> findViewById(id : Int) : T{
        var view : View?= viewCache[id]
        // A lookup that finds nothing stores null, which reads back as a miss, so missing ids are
        // searched again each time.
        if (view==null){
            view = itemView.findViewById(id)
            viewCache.put(id, view)
        }
        return view as T
    }

    fun findView(id: Int): View? = findViewById(id)

}
