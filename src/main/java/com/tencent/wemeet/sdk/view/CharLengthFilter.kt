package com.tencent.wemeet.sdk.view

import android.text.InputFilter

/**
 * Keeps a text to maxLength chars, each UTF-16 char counting one (unlike [SubjectLengthFilter],
 * which counts code points).
 */
class CharLengthFilter(maxLength: Int) : InputFilter.LengthFilter(maxLength)
