/*
 * Uploads local files in one multipart form request and returns the server's map of file name to
 * URL as a Flowable. The private builders add an Authorization part from TokenHelper and one
 * "uploadFile" part per file, send the parts through ApiFile.fileServices, and unwrap the response
 * data. The public entry points turn a null or empty list into an empty map. sortImageByFileName
 * then turns that map back into one "@"-joined string in the original file order.
 */
package com.galmera.cloud.power.module.file

import com.td.framework.utils.FileUtil
import com.td.framework.utils.L
import com.galmera.cloud.power.biz.file.ApiFile
import com.galmera.cloud.power.biz.token.TokenHelper
import io.reactivex.Flowable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

object UploadFileHelper {
    /**
     * 上传图片返回url地址
     *
     * @param images 需要转换的file（上传文件）
     * @return 上传图片url地址
     */
    private fun uploadImageBackListUrl(images: List<File>): Flowable<Map<String, String>> {
        // The chain starts from a single dummy item, so the builder and the token lookup run when
        // a subscriber subscribes, not when this method is called.
        val flowable = Flowable
                .just("")
                .map {
                    // 图片参数
                    MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("Authorization", TokenHelper.getAuthorization())
                }
                .map { multipartBodyBuilder ->
                    Flowable.fromIterable(images).forEach {
                        // forEach over fromIterable runs synchronously, so every part is added
                        // before build(). All files share the part name "uploadFile" and differ
                        // only by file name.
                        val body = RequestBody.create(MediaType.parse("image/jpg"), it)
                        multipartBodyBuilder.addFormDataPart("uploadFile", it.name, body)
                        L.e("--->转换图片为参数体" + it.absolutePath + "   压缩后图片大小:" + FileUtil.formatFileSizeToString(it.length()))
                    }
                    // The returned parts list includes the Authorization part ahead of the file
                    // parts.
                    multipartBodyBuilder.build().parts()
                }.flatMap { multipartBodies ->
                    // 上传图片
                    L.e("--->提交图片" + multipartBodies.toString())
                    ApiFile.fileServices.uploadImage(multipartBodies)
                }.map { uploadImageDto ->
                    L.e("--->回传" + uploadImageDto.data!!.values)
                    // data!! throws if the response has no data, and the returned Flowable then
                    // ends with onError.
                    uploadImageDto.data!!
                }
        return flowable
    }


    /**
     * 上传文件返回url地址
     *
     * @param images 需要转换的file（上传文件）
     * @return 上传文件url地址
     */
    private fun uploadFileBackListUrl(images: List<File>): Flowable<Map<String, String>> {
        val flowable = Flowable
                .just("")
                .map {
                    // 文件参数
                    MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("Authorization", TokenHelper.getAuthorization())
                }
                .map { multipartBodyBuilder ->
                    Flowable.fromIterable(images).forEach {
                        // This matches the image path except for the media type and the uploadFile
                        // endpoint.
                        val body = RequestBody.create(MediaType.parse("multipart/form-data"), it)
                        multipartBodyBuilder.addFormDataPart("uploadFile", it.name, body)
                        L.e("--->转换图片为参数体" + it.absolutePath + "   压缩后图片大小:" + FileUtil.formatFileSizeToString(it.length()))
                    }
                    multipartBodyBuilder.build().parts()
                }.flatMap { multipartBodies ->
                    // 上传文件
                    L.e("--->提交文件" + multipartBodies.toString())
                    ApiFile.fileServices.uploadFile(multipartBodies)
                }.map { uploadImageDto ->
                    L.e("--->回传文件" + uploadImageDto.data!!.values)
                    uploadImageDto.data!!
                }
        return flowable
    }


    /**
     * 传入图片 返回图片上传的链接 并排序
     *
     * @param images 上传图片数组
     * @param map    根据文件名排序Url（上传图片后的Url地址）
     * @return 根据上传图片顺序 获取Url地址
     */
    fun sortImageByFileName(images: List<File>, map: Map<String, String>): String {
        val imageUrl: String
        val builder = StringBuffer("")
        // For example, files a.jpg and b.jpg with a map {a.jpg: u1, b.jpg: u2} give "u1@u2". A
        // name missing from the map appends the text "null", and an empty list gives "".
        for ((i, it) in images.withIndex()) {
            builder.append(map[it.name])
            if (i< images.size-1) {
                //最后的地址不拼接@符号
                builder.append("@")
            }
        }
        imageUrl = builder.toString()
        return imageUrl
    }

    /**
     * 有序的上传文件(需要指定顺序的文件)
     *
     * @param images 上传文件集合
     */
    fun uploadImage(images: List<File>?): Flowable<Map<String, String>> {
        // A null or empty list emits one empty HashMap and makes no network call.
        return if (images != null && !images.isEmpty()) {
            uploadImageBackListUrl(images)
        } else {
            Flowable.just("").map { HashMap<String, String>() }
        }
    }

    /**
     * 有序的上传文件(需要指定顺序的文件)
     *
     * @param images 上传文件集合
     */
    fun uploadFile(images: List<File>?): Flowable<Map<String, String>> {
        return if (images != null && !images.isEmpty()) {
            uploadFileBackListUrl(images)
        } else {
            Flowable.just("").map { HashMap<String, String>() }
        }
    }

    /**
     * 上传单个文件
     *
     * @param images 上传文件
     * @return 上传后的第一个url地址
     */
    fun uploadImage(images: File?): Flowable<String> {
        val fileList: MutableList<File> = ArrayList()
        if (images == null) {
            // A null file emits an empty string without uploading anything.
            return Flowable.just("")
        }
        fileList.add(images)
        // first() takes the first value of the result map, and an empty map makes it throw, which
        // ends the Flowable with onError.
        return uploadImage(fileList).map { it.values.first() }
    }
}
