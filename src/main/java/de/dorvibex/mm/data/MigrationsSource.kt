/*
 * Builds the ordered list of every schema migration the app knows and reports the newest version
 * among them. Each new instance fills the list in its init block with 69 migration objects, added
 * in ascending order of the version each one parses from its class name. getLastMigration then
 * reads the version of the final entry, so its answer depends on that ordering staying intact. The
 * list is public and mutable, so callers can read it in order or change it after construction.
 */
package de.dorvibex.mm.data

import de.dorvibex.mm.data.migrations.Migration3000001_Create_User
import de.dorvibex.mm.data.migrations.Migration3000002_Create_Phase
import de.dorvibex.mm.data.migrations.Migration3000003_Create_Project
import de.dorvibex.mm.data.migrations.Migration3000004_Create_Field
import de.dorvibex.mm.data.migrations.Migration3000005_Create_Permission
import de.dorvibex.mm.data.migrations.Migration3000006_Create_Structure
import de.dorvibex.mm.data.migrations.Migration3000007_Create_Status
import de.dorvibex.mm.data.migrations.Migration3000008_Create_Pool
import de.dorvibex.mm.data.migrations.Migration3000009_Create_Craft
import de.dorvibex.mm.data.migrations.Migration3000010_Create_Company
import de.dorvibex.mm.data.migrations.Migration3000011_Create_Order
import de.dorvibex.mm.data.migrations.Migration3000012_Create_Contact
import de.dorvibex.mm.data.migrations.Migration3000013_Create_Classification
import de.dorvibex.mm.data.migrations.Migration3000014_Create_UserDefined
import de.dorvibex.mm.data.migrations.Migration3000015_Create_Fault
import de.dorvibex.mm.data.migrations.Migration3000016_Create_Activity
import de.dorvibex.mm.data.migrations.Migration3000017_Create_Attachment
import de.dorvibex.mm.data.migrations.Migration3000018_Create_PoolFault
import de.dorvibex.mm.data.migrations.Migration3000019_Create_Settings
import de.dorvibex.mm.data.migrations.Migration3000020_Create_AttachmentAssignment
import de.dorvibex.mm.data.migrations.Migration3000021_Create_ViewResolvedAttachments
import de.dorvibex.mm.data.migrations.Migration3000022_Create_FaultOriginal
import de.dorvibex.mm.data.migrations.Migration3000023_Alter_Status
import de.dorvibex.mm.data.migrations.Migration3000024_Alter_Structure
import de.dorvibex.mm.data.migrations.Migration3000025_Alter_Fault
import de.dorvibex.mm.data.migrations.Migration3000026_Alter_Field
import de.dorvibex.mm.data.migrations.Migration3000027_Alter_Permissions
import de.dorvibex.mm.data.migrations.Migration3000028_Alter_Status
import de.dorvibex.mm.data.migrations.Migration3000029_Create_StoredNotification
import de.dorvibex.mm.data.migrations.Migration3000030_Create_TempItem
import de.dorvibex.mm.data.migrations.Migration3000031_Alter_Fault
import de.dorvibex.mm.data.migrations.Migration3000032_Create_UsageCounter
import de.dorvibex.mm.data.migrations.Migration3000033_Create_Layout
import de.dorvibex.mm.data.migrations.Migration3000034_Alter_Layout
import de.dorvibex.mm.data.migrations.Migration3000035_Create_SyncConflict
import de.dorvibex.mm.data.migrations.Migration3000036_Update_Fault
import de.dorvibex.mm.data.migrations.Migration3000037_Alter_Attachments
import de.dorvibex.mm.data.migrations.Migration3000038_Alter_Faults
import de.dorvibex.mm.data.migrations.Migration3000039_Add_Indexes
import de.dorvibex.mm.data.migrations.Migration3000040_Create_FaultTexts
import de.dorvibex.mm.data.migrations.Migration3000041_Create_FaultFilters
import de.dorvibex.mm.data.migrations.Migration3000042_ClearAttachmentAssignments
import de.dorvibex.mm.data.migrations.Migration3000043_AddIndexes
import de.dorvibex.mm.data.migrations.Migration3000044_Alter_Faults
import de.dorvibex.mm.data.migrations.Migration3000045_Create_PlanStructureCoordinates
import de.dorvibex.mm.data.migrations.Migration3000046_Alter_Structure
import de.dorvibex.mm.data.migrations.Migration3060047_Alter_Users
import de.dorvibex.mm.data.migrations.Migration3060048_Alter_Attachments
import de.dorvibex.mm.data.migrations.Migration3060049_Create_KeyWords
import de.dorvibex.mm.data.migrations.Migration40000001_Alter_Pool
import de.dorvibex.mm.data.migrations.Migration40000002_Alter_Fault
import de.dorvibex.mm.data.migrations.Migration40000003_Alter_Structure
import de.dorvibex.mm.data.migrations.Migration40000004_Create_Shortcuts
import de.dorvibex.mm.data.migrations.Migration40000005_Create_AttachmentScribbleLayers
import de.dorvibex.mm.data.migrations.Migration40000006_Create_Scribbles
import de.dorvibex.mm.data.migrations.Migration40000007_Alter_PlanStructureCoordinates
import de.dorvibex.mm.data.migrations.Migration40000008_Alter_Attachments
import de.dorvibex.mm.data.migrations.Migration40000009_Create_AttributeGroups
import de.dorvibex.mm.data.migrations.Migration4000000_Alter_Fault
import de.dorvibex.mm.data.migrations.Migration40000010_Create_Attributes
import de.dorvibex.mm.data.migrations.Migration40000011_Alter_Fault
import de.dorvibex.mm.data.migrations.Migration40000012_Alter_Field
import de.dorvibex.mm.data.migrations.Migration40000013_Alter_FaultOriginal
import de.dorvibex.mm.data.migrations.Migration50230001_Create_DocumentType
import de.dorvibex.mm.data.migrations.Migration50230002_Alter_Attribute
import de.dorvibex.mm.data.migrations.Migration55000001_Alter_Project
import de.dorvibex.mm.data.migrations.Migration55000002_Alter_Coordinates
import de.dorvibex.mm.data.migrations.Migration55000003_Alter_Attachments
import de.dorvibex.mm.data.migrations.Migration55000004_Alter_Faults

/**
 * Holds no state besides the list; construct it whenever the full migration sequence or the latest
 * version number is needed.
 */
class MigrationsSource {
    /**
     * Filled only by init here; because it is a public MutableList, anything added or removed
     * later changes what getLastMigration returns.
     */
    val migrations: MutableList<IMigration> = mutableListOf();

    /**
     * Entries must stay sorted by version, taken from the digits between 'Migration' and the first
     * underscore: 3000001 for the first entry and 55000004 for the last. Each version here is
     * distinct even where the name suffix repeats, such as Alter_Fault at 3000025, 3000031,
     * 4000000, 40000002 and 40000011.
     */
    init {
        // Lowest version, 3000001; the Create entries that open the list come before the Alter
        // entries for the same names, for example Create_Status at 3000007 and Alter_Status at
        // 3000023.
        migrations.add(Migration3000001_Create_User())
        migrations.add(Migration3000002_Create_Phase())
        migrations.add(Migration3000003_Create_Project())
        migrations.add(Migration3000004_Create_Field())
        migrations.add(Migration3000005_Create_Permission())
        migrations.add(Migration3000006_Create_Structure())
        migrations.add(Migration3000007_Create_Status())
        migrations.add(Migration3000008_Create_Pool())
        migrations.add(Migration3000009_Create_Craft())
        migrations.add(Migration3000010_Create_Company())
        migrations.add(Migration3000011_Create_Order())
        migrations.add(Migration3000012_Create_Contact())
        migrations.add(Migration3000013_Create_Classification())
        migrations.add(Migration3000014_Create_UserDefined())
        migrations.add(Migration3000015_Create_Fault())
        migrations.add(Migration3000016_Create_Activity())
        migrations.add(Migration3000017_Create_Attachment())
        migrations.add(Migration3000018_Create_PoolFault())
        migrations.add(Migration3000019_Create_Settings())
        migrations.add(Migration3000020_Create_AttachmentAssignment())
        // Version 3000021, placed after Create_Attachment at 3000017 and
        // Create_AttachmentAssignment at 3000020.
        migrations.add(Migration3000021_Create_ViewResolvedAttachments())
        migrations.add(Migration3000022_Create_FaultOriginal())
        migrations.add(Migration3000023_Alter_Status())
        migrations.add(Migration3000024_Alter_Structure())
        migrations.add(Migration3000025_Alter_Fault())
        migrations.add(Migration3000026_Alter_Field())
        migrations.add(Migration3000027_Alter_Permissions())
        migrations.add(Migration3000028_Alter_Status())
        migrations.add(Migration3000029_Create_StoredNotification())
        migrations.add(Migration3000030_Create_TempItem())
        migrations.add(Migration3000031_Alter_Fault())
        migrations.add(Migration3000032_Create_UsageCounter())
        migrations.add(Migration3000033_Create_Layout())
        migrations.add(Migration3000034_Alter_Layout())
        migrations.add(Migration3000035_Create_SyncConflict())
        migrations.add(Migration3000036_Update_Fault())
        migrations.add(Migration3000037_Alter_Attachments())
        migrations.add(Migration3000038_Alter_Faults())
        migrations.add(Migration3000039_Add_Indexes())
        migrations.add(Migration3000040_Create_FaultTexts())
        migrations.add(Migration3000041_Create_FaultFilters())
        migrations.add(Migration3000042_ClearAttachmentAssignments())
        migrations.add(Migration3000043_AddIndexes())
        migrations.add(Migration3000044_Alter_Faults())
        migrations.add(Migration3000045_Create_PlanStructureCoordinates())
        migrations.add(Migration3000046_Alter_Structure())
        // The numbering jumps here from 3000046 to 3060047 while the trailing digits keep counting
        // from 46 to 47, so ascending order still holds.
        migrations.add(Migration3060047_Alter_Users())
        migrations.add(Migration3060048_Alter_Attachments())
        migrations.add(Migration3060049_Create_KeyWords())
        // This class name has seven digits, giving version 4000000; that is above 3060049 and
        // below 40000001 on the next line, so this position keeps the list ascending even though
        // the imports place it after the 400000xx entries.
        migrations.add(Migration4000000_Alter_Fault())
        // From here the versions have eight digits and restart their trailing count at 01, running
        // from 40000001 to 40000013.
        migrations.add(Migration40000001_Alter_Pool())
        migrations.add(Migration40000002_Alter_Fault())
        migrations.add(Migration40000003_Alter_Structure())
        migrations.add(Migration40000004_Create_Shortcuts())
        migrations.add(Migration40000005_Create_AttachmentScribbleLayers())
        migrations.add(Migration40000006_Create_Scribbles())
        migrations.add(Migration40000007_Alter_PlanStructureCoordinates())
        migrations.add(Migration40000008_Alter_Attachments())
        migrations.add(Migration40000009_Create_AttributeGroups())
        migrations.add(Migration40000010_Create_Attributes())
        migrations.add(Migration40000011_Alter_Fault())
        migrations.add(Migration40000012_Alter_Field())
        migrations.add(Migration40000013_Alter_FaultOriginal())
        // Next block: 50230001 and 50230002, both above 40000013.
        migrations.add(Migration50230001_Create_DocumentType())
        migrations.add(Migration50230002_Alter_Attribute())
        // Final block, 55000001 to 55000004; a new migration must be appended after these with a
        // higher version for getLastMigration to report it.
        migrations.add(Migration55000001_Alter_Project())
        migrations.add(Migration55000002_Alter_Coordinates())
        migrations.add(Migration55000003_Alter_Attachments())
        // Currently the last entry, so getLastMigration returns 55000004.
        migrations.add(Migration55000004_Alter_Faults())
    }

    /**
     * Returns the version of the last list element, not the maximum; it equals the highest version
     * only while entries are appended in ascending order. If the list were emptied, last() would
     * throw NoSuchElementException.
     */
    fun getLastMigration(): Int {
        // With the current list this parses 'Migration55000004_Alter_Faults' to 55000004, which
        // fits in an Int; a version above 2147483647 would make toInt throw.
        return migrations.last().version
    }
}
