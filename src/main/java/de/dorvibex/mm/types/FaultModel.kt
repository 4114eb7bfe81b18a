/*
 * Plain holder of observable fields for a fault entry that a data-binding layout reads and writes.
 * Text fields start empty, the three counts start as the string "0", and three colour fields start
 * at R.color.colorPrimaryText. Each field can be changed on its own, and bound views are notified
 * through ObservableField.
 */
package de.dorvibex.mm.types

import android.content.res.Configuration

import androidx.databinding.ObservableField

import de.dorvibex.mm.R

import java.io.File

class FaultModel : Modelable {

    val text1 = ObservableField<String>()
    val structure = ObservableField<String>()
    val company = ObservableField<String>()
    val craft = ObservableField<String>()
    val activity = ObservableField<String>()
    val activityCT = ObservableField<String>()
    val date = ObservableField<String>()

    val countOfActivities = ObservableField("0")
    val countOfAttachments = ObservableField("0")
    val countOfSpeech = ObservableField("0")

    val attachment = ObservableField<File>()
    val thumbnail = ObservableField<File>()

    val layoutSize = ObservableField<Int>(2)
    /**
     * Worked out only once, at construction: layoutSize starts at 2, which is
     * SCREENLAYOUT_SIZE_NORMAL, so this starts true, and setting layoutSize later does not
     * recompute it.
     */
    val isLayoutSizeGTEMedium = ObservableField<Boolean>(layoutSize.get() == Configuration.SCREENLAYOUT_SIZE_LARGE || layoutSize.get() == Configuration.SCREENLAYOUT_SIZE_NORMAL)

    val isSelected = ObservableField<Boolean>(false)
    val hasSyncError = ObservableField<Boolean>(false)
    val hasUnsyncedChanges = ObservableField<Boolean>(false)

    /**
     * These three hold colour resource ids, not booleans, starting at R.color.colorPrimaryText.
     */
    val hasUnsyncedActivies = ObservableField<Int>(R.color.colorPrimaryText)
    val hasUnsyncedPhotos = ObservableField<Int>(R.color.colorPrimaryText)
    val hasUnsyncedRecordings = ObservableField<Int>(R.color.colorPrimaryText)

}
