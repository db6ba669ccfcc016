/*
 * Converts a string to pinyin one character at a time through pinyin4j, with one lowercase,
 * toneless output format held by a lazily created singleton.
 */
package com.galmera.cloud.power.ui.parser

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/**
 * 汉字转拼音：汉字取其第一个读音（小写、不带声调），其他字符原样保留
 */
class CharacterParser private constructor() {

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    fun getSelling(chs: String?): String {
        val buffer = StringBuilder()
        chs?.forEach { c ->
            val pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format)
            // pinyin4j gives null or an empty array for characters without a reading, such as
            // digits and Latin letters, which are copied unchanged; a null input yields an empty
            // string.
            buffer.append(if (pinyin.isNullOrEmpty()) c.toString() else pinyin[0])
        }
        return buffer.toString()
    }

    companion object {
        private val parser by lazy { CharacterParser() }

        @JvmStatic
        fun getInstance(): CharacterParser = parser
    }
}
