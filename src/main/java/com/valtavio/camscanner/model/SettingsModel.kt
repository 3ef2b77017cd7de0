/*
 * Describes one settings row for Gson and Java serialization. view_type is required and every
 * other field has a default, so callers pass only what the row uses.
 */
package com.valtavio.camscanner.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SettingsModel(@Expose @SerializedName("view_type") var view_type : Int,
                    @Expose @SerializedName("icon") var icon : Int=0,
                    @Expose @SerializedName("text") var text : String?=null,
                    @Expose @SerializedName("sub_text") var sub_text : Int=0,
                    @Expose @SerializedName("url") var url : String?=null,
                    @Expose @SerializedName("extra_text") var extra_text : String?=null,
                    @Expose @SerializedName("has_sync_enabled") var boolean_status : Boolean=false,
                    @Expose @SerializedName("type") var type : String?=null) : Serializable
