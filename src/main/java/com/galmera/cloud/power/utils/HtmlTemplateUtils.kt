/*
 * Builds complete HTML pages around rich-text fragments, ready to load into a web view. CSS rules
 * scale images to fit the screen, and one variant adds a footer with the source name and the
 * publish date.
 */
package com.galmera.cloud.power.utils

import com.td.framework.utils.DateUtils

object HtmlTemplateUtils {
    /**
     * webContent is inserted into the body exactly as given. Forcing img and table to 100% width,
     * with auto image height, keeps wide content inside the viewport. The word-wrap rule breaks
     * long unspaced strings. trimIndent strips the common leading indentation from the literal.
     */
    fun richTextHtml(webContent: String) =
        """
                <!DOCTYPE html>
                <html lang="en">
                <head>
                    <meta charset="UTF-8">
                    <meta name="viewport" content="width=device-width, initial-scale=1.0">
                    <meta http-equiv="X-UA-Compatible" content="ie=edge">
                    <title>详情</title>
                    <style type="text/css">
                        img {width: 100%!important;height: auto!important;}
                        table {width: 100%!important;}
                    </style>
                </head>
                <body style="word-wrap:break-word;">
                    $webContent
                </body>
                </html>
            """.trimIndent()


    /**
     * A null richText or projectName becomes an empty string, and a null publicDate becomes 0L
     * before it reaches DateUtils.getTimeString with FORMAT_1. Tables are not resized in this
     * variant. The footer puts "来自" plus the project name on the left and floats the date right,
     * both in grey #b0b1bd.
     */
    fun richTextPropertyAnnouncementHtml(richText: String?, projectName: String?, publicDate: Long?) =
        """
                <!DOCTYPE html>
                <html lang="en">
                <head>
                    <meta charset="UTF-8">
                    <meta name="viewport" content="width=device-width, initial-scale=1.0">
                    <meta http-equiv="X-UA-Compatible" content="ie=edge">
                    <title>详情</title>
                    <style type="text/css">
                        img {
                            width: 100% !important;
                            height: auto !important;
                        }
                    </style>
                </head>
                <body>
                    ${richText.orEmpty()}
                    <div>
                        <p></p>
                        <span style="color: #b0b1bd">来自${projectName.orEmpty()}</span><span style="color: #b0b1bd;float: right;">${DateUtils.getTimeString((publicDate
            ?: 0L), DateUtils.FORMAT_1)}</span>
                    </div>
                </body>
                </html>
            """.trimIndent()
}
