/*
 * Callbacks an activity implements so the question-answer browser view can notify it, drive its
 * keyboard layout and get its theme.
 */
package com.tencent.wemeet.module.questionanswer.activity

import android.content.res.Resources

interface QuestionAnswerHost {

    /**
     * 问答插件初始化完成，通知进行联动
     */
    fun onPluginAttached()

    /**
     * 设置键盘的状态
     */
    fun setKeyboardVisible(visible: Boolean)

    /**
     * 更新键盘的布局
     */
    fun updateKeyboardLayout()

    /**
     * 获取加载网页背景所用的主题
     */
    fun getWindowTheme(): Resources.Theme?

}
