/*
 * Shows one meeting participant's tile: a rendered video stream or, when video is off, an avatar
 * on a dark background, plus overlays for name, loading, audio interruption, raised hand and a
 * leave-meeting label. Per-user data arrives as a Variant map through applyUserInfo, while state,
 * size and avatar-size changes come through separate callbacks. The fields isVideo, mState, width
 * and height are shared between these paths, so avatar and leave-label visibility are recomputed
 * from whichever values were set last. The binding exists only after onFinishInflate, so no method
 * that touches it may run before inflation.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.video.binding.VideoItemBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.ViewUtils
import com.tencent.xcast.IRenderControl
import com.tencent.xcast.XCRootView
import kotlin.math.min

@WemeetModule(name = "video")
class VideoCustomItemView : BaseVideoView {

   var mUserId = ""
   var mStreamId = ""

   private lateinit var binding: VideoItemBinding

   private var isVideo = false
   private var enabled = true
   private var user: Variant? = null
   /**
    * Tile size in pixels, set from the map or from a Rect; this is separate from the laid-out size
    * that getHeight() returns.
    */
   private var width = 0
   private var height = 0
   /**
    * Starts at 2, the only state in which the avatar may show; 1 hides the whole item and only 3
    * allows the leave label.
    */
   private var mState: Int = 2
   private var defaultDesc = ""

   constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

   /**
    * Size is stored before setUser so that the leave-label check that follows uses this item's
    * dimensions.
    */
   fun setVideoItem(user: Variant) {
      this.user = user
      val item = user.asMap()
      width = item.getInt("width")
      height = item.getInt("height")
      setUser(user)
      updateLeaveButton()
   }

   fun updateSize(rect: Rect) {
      width = rect.width()
      height = rect.height()
      // Re-applies the last user so that size-dependent layout follows; before any setVideoItem
      // call no user data is applied.
      user?.let { setUser(it) }
      updateLeaveButton()
   }

   override fun onFinishInflate() {
      super.onFinishInflate()
      binding = VideoItemBinding.bind(this)
      binding.glVideoView.setBackgroundColor(resources.getColor(R.color.tmsdk_in_meeting_video_view_bg_color_user_camera))
      binding.glVideoView.setVideoViewScale(XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_INSIDE)
   }

   override fun getVideoView(): IRenderControl {
      return binding.glVideoView
   }

   override fun onStateChange(value: StatefulData) {
      logInfo("onStateChange state = ${value.state}")
      mState = value.state
      // State 1 hides the whole item without touching the leave label; every other state also
      // re-checks the leave label and the avatar.
      if (mState == 1) {
         ViewUtils.setVisible(binding.customItemView, false)
      } else {
         ViewUtils.setVisible(binding.customItemView, true)
         updateLeaveButton()
         ViewUtils.setVisible(binding.ivAudienceAvatar, !isVideo && mState == 2)
      }
   }


   fun isVideoVisible(): Boolean {
      return isVideo && ViewUtils.isVisible(binding.customItemView)
   }

   override fun applyUserInfo(item: Variant.Map) {
      mUserId = item.getString("user_id")
      mStreamId = item.getString("stream_id")
      isVideo = item.getBoolean("video_visible")
      // The avatar shows only for a non-video user in state 2, the same rule onStateChange
      // applies.
      binding.ivAudienceAvatar.visibility = if (isVideo || mState != 2) View.GONE else View.VISIBLE
      binding.glVideoView.visibility = if (isVideo) View.VISIBLE else View.GONE
      val isVideoStream = item.getBoolean("video_stream")
      // An empty view id is set when the item is not a video stream.
      binding.glVideoView.setViewId(if (isVideoStream) item.getString("stream_id") else "")


      LoggerHolder.log(6, LogTag.DEFAULT.name, "isVideo = $isVideo, view_id_ ${binding.glVideoView.hashCode()} ${binding.glVideoView.getViewId()}", null, "unknown_file", "unknown_method", 0)
      binding.glVideoView.contentDescription = binding.glVideoView.getViewId()

      if (isVideo){
         setBackgroundColor(Color.TRANSPARENT)
      }else{
         setBackgroundColor(ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_bg_dark))
         binding.ivAudienceAvatar.updateAvatar(item)
      }
      binding.loadingView.visibility = if (item.getBoolean("loading")) View.VISIBLE else View.GONE

      AudioInterruptUtil.updateFromParams(
         AudioInterruptUtil.InterruptUiParams(
            item,
            binding.viewInterruptCover,
            binding.viewAudioInterrupt,
            binding.tvInterruptInfo,
            getInterruptSizeInfo()
         )
      )

      binding.memberInfoView.updateMemberInfo(item)

      // The label takes empty_desc only when that value's type code is 2; otherwise it is cleared.
      binding.tvLeaveMeeting.text = if (item.has("empty_desc") && item.get("empty_desc").type() == 2) {
         item.getString("empty_desc")
      } else {
         ""
      }
      //隐藏成员信息
      updateHideMemberInfo(item)
      //更新举手信息
      updateRaiseHand(item)

      LoggerHolder.log(6, LogTag.DEFAULT.name, "TileItemChanged $item", null, "unknown_file", "unknown_method", 0)
   }

   private fun updateRaiseHand(item: Variant.Map){
      val isRaiseHand = item.has("is_raise_hand") && item.getBoolean("is_raise_hand")
      binding.ivRaiseHand.visibility = if (isRaiseHand) View.VISIBLE else View.GONE
   }

   private fun updateHideMemberInfo(item: Variant.Map){
      // This only hides; a false flag leaves these views as the earlier updates set them.
      val hade = item.getBoolean("hide_member_user_info");
      if(hade){
         binding.memberInfoView.setVisibility(View.GONE);
         binding.tvInterruptInfo.setVisibility(View.GONE)
         binding.viewInterruptCover.setVisibility(View.GONE);
      }
   }

   override fun onAvatarSizeChanged(size: Float) {
      val sizePx = size.toInt()
      val layoutParams = binding.ivAudienceAvatar.layoutParams
      layoutParams.width = sizePx
      layoutParams.height = sizePx
      binding.ivAudienceAvatar.requestLayout()
      updateLeaveButton()
   }

   /**
    * Uses the inherited mLastAvatarSize so the interrupt cover scales with the avatar.
    */
   override fun onInterruptSizeChanged(sizeInfo: AudioInterruptUtil.SizeType) {
      AudioInterruptUtil.applySizeInfo(
         sizeInfo,
         mLastAvatarSize,
         binding.viewInterruptCover,
         binding.viewAudioInterrupt
      )
   }

   private fun updateLeaveButton() {
      // 宽高较小值不超过 DimenUtil.dpToPx(66f) 时隐藏离开会议按钮
      val smallHeight = min(height, width) in 0..DimenUtil.dpToPx(66f)
      // Example: at width 300 px and height 120 px, with 66 dp equal to 198 px at density 3, the
      // minimum 120 lies in range, so the label stays hidden even in state 3; a negative size
      // falls outside the range and counts as large.
      ViewUtils.setVisible(binding.tvLeaveMeeting, mState == 3 && !smallHeight)
   }

   override fun setMirrored(mirrored: Boolean) {
      binding.glVideoView.setVideoViewMirrored(mirrored)
   }

   override fun showNameBadge(l: Int, r: Int, item: Variant.Map) {
      ViewUtils.setVisible(binding.nameBadgeView, true)
      binding.nameBadgeView.setUserInfo(item)
      // Posted so that the badge has a measured height. Example: tile height 400, r 20 and badge
      // height 30 give a top margin of 350, so the badge's bottom sits r pixels above the tile's
      // bottom.
      binding.nameBadgeView.post {
         val lp = binding.nameBadgeView.layoutParams as ViewGroup.MarginLayoutParams
         // 以视图自身高度计算顶部边距
         lp.setMargins(l, getHeight() - r - binding.nameBadgeView.height,  lp.rightMargin, lp.bottomMargin)
         binding.nameBadgeView.requestLayout()
      }
   }

   override fun hideIndependentNameBadge() {
      ViewUtils.setVisible(binding.nameBadgeView, false)
   }

   override fun getViewItemType(): Int {
      // Fixed type code for this tile kind.
      return 1;
   }
}
