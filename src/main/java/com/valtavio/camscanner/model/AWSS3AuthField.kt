/*
 * Holds the form fields for a signed S3 POST upload, each bound by Gson to a JSON key such as
 * "x-amz-signature" through @SerializedName.
 */
package com.valtavio.camscanner.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AWSS3AuthField (
    @SerializedName("acl")
    @Expose
    var acl: String,
    @SerializedName("Content-Type")
    @Expose
    var content_type: String,
    @SerializedName("key")
    @Expose
    var key: String,
    @SerializedName("x-amz-algorithm")
    @Expose
    var x_amz_algorithm: String,
    @SerializedName("x-amz-credential")
    @Expose
    var x_amz_credential: String,
    @SerializedName("x-amz-date")
    @Expose
    var x_amz_date: String,
    @SerializedName("policy")
    @Expose
    var policy: String,
    @SerializedName("x-amz-signature")
    @Expose
    var x_amz_signature: String
) : Serializable
