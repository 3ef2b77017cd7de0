/*
 * Supplies Data Binding adapters that turn layout attributes into view setup: image loading,
 * long-click forwarding, text and icon choices, selection visibility and the folder sync
 * indicators. Each method is static through @JvmStatic and runs whenever its bound values are
 * applied. Most of the conditional adapters write the view state in both branches, so a view bound
 * again does not keep state from its previous value. The two sync adapters drive the same five
 * child views, found by id inside a container, and the two-attribute one can also schedule a
 * delayed status check through the folder click listener.
 */
package com.valtavio.camscanner.adapter

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import com.valtavio.camscanner.R
import com.valtavio.camscanner.extensions.loadImage
import com.valtavio.camscanner.listener.OnFileClickListener
import com.valtavio.camscanner.listener.OnFolderClickListener
import com.valtavio.camscanner.model.FileModel
import com.valtavio.camscanner.model.FolderModel
import com.valtavio.camscanner.model.ShareTypes
import com.valtavio.camscanner.sharedpref.LogHelper
import kotlin.jvm.JvmStatic

object BaseBindingAdapter {

    @JvmStatic
    @BindingAdapter("imageUrl")
    fun loadImage(view: ImageView, url: String?) {
        view.loadImage(url)
    }

    @JvmStatic
    @BindingAdapter("setLongClick", "setModel")
    fun setLongClick(view: View, onFileClickListener: OnFileClickListener, fileModel: FileModel) {
        // Returning true marks the long press as consumed, so no ordinary click follows it when
        // the finger lifts.
        view.setOnLongClickListener {
            onFileClickListener.onFileLongClick(fileModel)
            return@setOnLongClickListener true
        }
    }

    @JvmStatic
    @BindingAdapter("setFolderLongClick", "setModel")
    fun setFolderLongClick(view: View, onFolderClickListener: OnFolderClickListener, folderModel: FolderModel) {
        // Consumes the long press the same way as setLongClick, but hands the folder model to the
        // folder listener.
        view.setOnLongClickListener {
            onFolderClickListener.onFolderLongClick(folderModel)
            return@setOnLongClickListener true
        }
    }

    @JvmStatic
    @BindingAdapter("setProfileIcon")
    fun setProfileIcon(view: ImageView, icon: String?) {
        LogHelper.debug("TAG", "ProfileIcon - $icon")
        // The check compares against the four-letter text "null", which is what String.valueOf
        // gives for a null reference; a Kotlin null is not equal to it and is passed on to
        // loadImage.
        if (icon != "null")
            view.loadImage(icon)
        else
            view.setImageResource(R.drawable.ic_user)
    }

    @JvmStatic
    @BindingAdapter("setFolderIcon")
    fun setFolderIcon(view: ImageView, folderModel: FolderModel?) {
        // A null model, or a null or empty uri, shows the empty-folder drawable with dimen_25
        // padding on every side; getDimension returns pixels as a float and toInt truncates them.
        if (folderModel?.uri.isNullOrEmpty()) {
            val paddingToUse = view.context.resources.getDimension(R.dimen.dimen_25).toInt()
            view.setPadding(paddingToUse, paddingToUse, paddingToUse, paddingToUse)
            view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_empty_folder));
        } else {
            // Padding is reset to dimen_0 here so a view that last showed the empty-folder icon
            // does not keep that inset around a loaded image.
            val paddingToUse = view.context.resources.getDimension(R.dimen.dimen_0).toInt()
            view.setPadding(paddingToUse, paddingToUse, paddingToUse, paddingToUse)
            view.loadImage(folderModel?.uri)
        }
    }

    @JvmStatic
    @BindingAdapter("setLoginName")
    fun setLoginName(view: AppCompatTextView, name: String?) {
        // Blank counts as missing, so a name of only spaces also shows the sign-in prompt;
        // enableDisableSinginButton uses the same test, so the prompt and the button appear
        // together when both are bound to the same name.
        if (name.isNullOrBlank())
            view.text = view.context.getString(R.string.sign_in_to_sync_document)
        else
            view.text = name
    }

    @JvmStatic
    @BindingAdapter("setHtmlText")
    fun setHtmlText(appCompatTextView: AppCompatTextView, text: String?) {
        // A null text becomes an empty string, so the view is cleared rather than left showing its
        // old text.
        appCompatTextView.text = Html.fromHtml(text ?: "")
    }

    @JvmStatic
    @BindingAdapter("setDrawable")
    fun setDrawable(view: ImageView, icon: Int) {
        // The icon must be a drawable resource id, because it is passed straight to
        // ContextCompat.getDrawable.
        view.setImageDrawable(ContextCompat.getDrawable(view.context, icon))
    }

    @JvmStatic
    @BindingAdapter("enableDisableSinginButton")
    fun enableDisableSinginButton(view: AppCompatButton, name: String?) {
        if (name.isNullOrBlank())
            view.visibility = View.VISIBLE
        else
            view.visibility = View.GONE

    }

    @JvmStatic
    @BindingAdapter("setShareIcon")
    fun setShareIcon(appCompatImageView: AppCompatImageView, shareTypes: ShareTypes?) {
        // A null share type leaves whatever drawable the view already had.
        shareTypes?.let {
            appCompatImageView.setImageDrawable(ContextCompat.getDrawable(appCompatImageView.context, shareTypes.share_icon))
        }
    }

    @JvmStatic
    @BindingAdapter("isSelected", "setModel")
    fun isSelected(view: View, isSelected: Boolean, fileModel: FileModel) {
        // The model decides whether the selection indicator is shown at all; the bound Boolean
        // only sets its selected state.
        view.visibility = if (fileModel.isSelectionAllowed) View.VISIBLE else View.GONE
        view.isSelected = isSelected
    }

    @JvmStatic
    @BindingAdapter("isFolderSelected", "setModel")
    fun isFolderSelected(view: View, isSelected: Boolean, folderModel: FolderModel) {
        view.visibility = if (folderModel.isSelectionAllowed) View.VISIBLE else View.GONE
        view.isSelected = isSelected
    }

    @JvmStatic
    @BindingAdapter("setEditButtonVisibility")
    fun setEditButtonVisibility(view: View, fileModel: FileModel) {
        // This is the inverse of the selection rule: the edit button shows only when selection is
        // not allowed for this file.
        view.visibility = if (fileModel.isSelectionAllowed) View.GONE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("setUpSyncStatus")
    fun enableDisableSync(
        frameLayout: ViewGroup?,
        folderModel: FolderModel?
    ) {
        // Hides the synced, start, progress and stop views and shows ivDisabledSync unless
        // has_cloud_sync_enabled is true. A null model compares null == true as false, so it also
        // shows the disabled indicator. The safe calls skip any id the layout lacks.
        frameLayout?.let { layout ->
            layout.findViewById<LinearLayout>(R.id.ivSynced)?.isVisible = false
            layout.findViewById<LinearLayout>(R.id.ivStartSync)?.isVisible = false
            layout.findViewById<ProgressBar>(R.id.progressBarSync)?.isVisible = false
            layout.findViewById<LinearLayout>(R.id.ivStopSync)?.isVisible = false
            if (folderModel?.has_cloud_sync_enabled == true) {
                layout.findViewById<LinearLayout>(R.id.ivDisabledSync)?.isVisible = false
            } else {
                layout.findViewById<LinearLayout>(R.id.ivDisabledSync)?.isVisible = true
            }
        }
    }

    @JvmStatic
    @BindingAdapter("setUpSyncStatus", "setFolderClickListener")
    fun setUpSyncStatus(
        frameLayout: ViewGroup?,
        folderModel: FolderModel?,
        onFolderClickListener: OnFolderClickListener?
    ) {
        // A null model changes nothing. In selection mode, every indicator is hidden. Once synced,
        // only ivSynced shows. Otherwise is_syncing picks start versus progress and stop.
        folderModel?.let { fldr ->
            if (fldr.isSelectionAllowed) {
                frameLayout?.let {
                    it.findViewById<LinearLayout>(R.id.ivSynced)?.isVisible = false
                    it.findViewById<LinearLayout>(R.id.ivStartSync)?.isVisible = false
                    it.findViewById<ProgressBar>(R.id.progressBarSync)?.isVisible = false
                    it.findViewById<LinearLayout>(R.id.ivStopSync)?.isVisible = false
                    it.findViewById<LinearLayout>(R.id.ivDisabledSync)?.isVisible = false
                }
            } else {
                if (fldr.has_folder_synced) {
                    frameLayout?.let {
                        it.findViewById<LinearLayout>(R.id.ivSynced)?.isVisible = true
                        it.findViewById<LinearLayout>(R.id.ivStartSync)?.isVisible = false
                        it.findViewById<ProgressBar>(R.id.progressBarSync)?.isVisible = false
                        it.findViewById<LinearLayout>(R.id.ivStopSync)?.isVisible = false
                        it.findViewById<LinearLayout>(R.id.ivDisabledSync)?.isVisible = false
                    }
                } else {
                    frameLayout?.let { layout ->
                        layout.findViewById<LinearLayout>(R.id.ivSynced)?.isVisible = false
                        layout.findViewById<LinearLayout>(R.id.ivDisabledSync)?.isVisible = false
                        layout.findViewById<LinearLayout>(R.id.ivStartSync)?.isVisible = !fldr.is_syncing
                        layout.findViewById<ProgressBar>(R.id.progressBarSync)?.isVisible = fldr.is_syncing
                        layout.findViewById<LinearLayout>(R.id.ivStopSync)?.isVisible = fldr.is_syncing
                    }
                    // Example: with is_syncing false and has_sync_failed false,
                    // checkSyncStatusForFolder(fldr, frameLayout, false) runs one second later
                    // through ivStartSync's post queue, and only if that view is found. A failed
                    // sync posts nothing and stays on the start button. Each bind in this state
                    // posts another check.
                    if (!fldr.is_syncing && !fldr.has_sync_failed) frameLayout?.findViewById<LinearLayout>(R.id.ivStartSync)
                        ?.postDelayed(
                            { onFolderClickListener?.checkSyncStatusForFolder(fldr, frameLayout, false) },
                            1000
                        )
                }
            }
        }
    }
}
