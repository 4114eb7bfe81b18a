package de.dorvibex.mm.repositories

import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.AttachmentAssignment
import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.Fault

import org.greenrobot.greendao.query.QueryBuilder

/**
 * Links of this fault to attachments whose MmId is 0, joined on the attachment table; null when
 * the DAO is missing.
 */
internal suspend fun FaultRepository.attachmentAssignmentQuery(fault: Fault): QueryBuilder<AttachmentAssignment>? {
    return daoSession
        .attachmentAssignmentDao
        ?.queryBuilder()
        ?.apply {
            where(AttachmentAssignmentDao.Properties.FaultId.eq(fault.id))
            // The MmId filter below applies to the joined attachment, not to the assignment row.
            join(
                AttachmentAssignmentDao.Properties.AttachmentId,
                Attachment::class.java,
                AttachmentDao.Properties.Id
            )
            where(AttachmentDao.Properties.MmId.eq(0))
        }
}
