/*
 * Shows live-stream chat messages in a RecyclerView, newest first: rows are bound in reverse list
 * order, so position 0 shows the last element. Each row is a single TextView holding the sender
 * name, two spaces, then every message part joined together. NORMAL messages get a badge
 * background, with the name tinted by whether the message is the viewer's own. All other types get
 * a faded, transparent style. refreshList swaps in a fresh fetch from liveChatStore and rebinds
 * everything.
 */
package com.tencent.wemeet.module.chat.view.live

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.uikit.R as UikitR
import com.tencent.wemeet.sdk.live.DownloadFileSaver
import com.tencent.wemeet.sdk.live.LiveChatItem

class LiveChatAdapter(private var list: ArrayList<LiveChatItem>, private var context : Context): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object{
        private const val NORMAL = 0//正常的消息样式
        private const val OTHER_TYPE = 1//包括分隔符，进入等逻辑
    }
    class ChatViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.tmsdk_item_live_player_chat,parent,false)
        return ChatViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Reverses the order, e.g. with 5 items position 0 maps to index 4 (latest) and position 4
        // to index 0.
        val reversePosition = itemCount - position
        val index = reversePosition - 1
        // A negative index only occurs if position reaches itemCount or beyond.
        if (index < 0){
            return
        }
        val itemView = viewHolder.itemView
        val liveChatItem = list[index]
        // The name goes first so the span range 0 to name.length covers exactly the name.
        val spannableBuilder = SpannableStringBuilder(liveChatItem.name)// 序号名字的间距 "  "
        spannableBuilder.append("  ")
        liveChatItem.getParts().forEach { messagePart ->
            spannableBuilder.append(messagePart.content)
        }

        val chatContent = itemView.findViewById<TextView>(R.id.chatContent)
        if (liveChatItem.type == NORMAL){
            chatContent.setTextColor(context.resources.getColor(UikitR.color.tmsdk_white))
            chatContent.background = context.resources.getDrawable(BaseR.drawable.tmsdk_bg_live_playing_icon)

            var nameColor: ForegroundColorSpan
            if (liveChatItem.isMine()){
                nameColor = ForegroundColorSpan((context.resources.getColor(BaseR.color.tmsdk_live_chat_item_name)))
            } else {
                nameColor = ForegroundColorSpan((context.resources.getColor(BaseR.color.tmsdk_live_chat_item_other_name)))
            }
            if (liveChatItem.name.isNotEmpty()){
                val start = 0
                val end = list[index].name.length
                // Requires text after the name, which the appended two spaces supply.
                if (end > 0 && spannableBuilder.length > end )
                {
                    spannableBuilder.setSpan(nameColor,  start, end, Spanned
                            .SPAN_EXCLUSIVE_INCLUSIVE)
                }
            }
        } else {
            // Both branches set background and text color because recycled rows would otherwise
            // keep the previous item's style.
            chatContent.setBackgroundColor(itemView.getColor(BaseR.color.tmsdk_white_trans0))
            chatContent.setTextColor(context.resources.getColor(BaseR.color.tmsdk_white_trans40))
        }
        chatContent.text = spannableBuilder
    }

    fun refreshList(){
        list = DownloadFileSaver.liveChatStore.fetchMessages()
        // Rebinds every row, since a new message shifts all reversed positions.
        this.notifyDataSetChanged()
    }

}
