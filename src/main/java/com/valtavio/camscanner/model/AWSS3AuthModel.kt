/*
 * Pairs the upload url with its AWSS3AuthField form fields. Both default to null, so a missing
 * "url" or "fields" key leaves that property null.
 */
package com.valtavio.camscanner.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AWSS3AuthModel(
        @SerializedName("url")
        @Expose
        var url: String? = null,

        @SerializedName("fields")
        @Expose
        var fields: AWSS3AuthField?=null
):Serializable
