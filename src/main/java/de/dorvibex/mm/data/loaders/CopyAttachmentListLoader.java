/*
 * Builds the flat list of view models for a fault's copyable attachments. A background load
 * collects attachments of the current project that are linked directly to the fault. It also
 * collects those linked to the fault's activities, and each non-empty group gets a header row
 * ahead of it. A download-status event from the event bus re-triggers the load when it touches a
 * listed attachment. The Builder carries the fault id and the plan-section flag into the
 * constructor.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.AttachmentType;
import de.dorvibex.mm.core.constants.Defaults;
import de.dorvibex.mm.core.events.AttachmentDownloadStatusChangedEvent;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.ActivityDao;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentAssignment;
import de.dorvibex.mm.data.models.AttachmentAssignmentDao;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.DocumentType;
import de.dorvibex.mm.ui.adapters.AttachmentViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CopyAttachmentListLoader extends BaseListLoader<AttachmentViewModel> {


    private final Long faultId;
    private final boolean includePlanSections;
    /**
     * Zero means no project was known at construction; loadInBackground then reads the session
     * project again before querying.
     */
    private long projectId;
    private final String headerFault;
    private final String headerActivity;

    /**
     * Both section titles are resolved from string resources here, so the background load only
     * copies them.
     */
    protected CopyAttachmentListLoader(Context context, Long faultId, boolean includePlanSections) {
        super(context);

        this.faultId = faultId;
        this.includePlanSections = includePlanSections;

        if(AppState.getInstance().getSession().getProject() != null) {
            this.projectId = AppState.getInstance().getSession().getProject().getId();
        }

        headerFault = AppState.getString(R.string.attachment_list_header_fault);
        headerActivity = AppState.getString(R.string.attachment_list_header_activity);
    }


    @Override
    public List<AttachmentViewModel> loadInBackground() {

        // A project selected after construction is picked up here; if there is still no project,
        // the load yields null, not an empty list.
        if(projectId == 0) {
            if(AppState.getInstance().getSession().getProject() == null) {
                return null;
            }
            else {
                this.projectId = AppState.getInstance().getSession().getProject().getId();
            }
        }

        List<AttachmentViewModel> data = new ArrayList<>();

        List<Integer> validTypes = new ArrayList<>();
        validTypes.add(AttachmentType.IMAGE);
        validTypes.add(AttachmentType.AUDIO);
        validTypes.add(AttachmentType.MISC);
        validTypes.add(AttachmentType.DOCUMENT);

        // Plan sections are only offered when the builder asked for them; both queries below
        // filter by these types.
        if(includePlanSections) {
            validTypes.add(AttachmentType.PLAN_SECTION);
        }

        DaoSession daoSession = AppState.getInstance().getDaoSession();

        AttachmentDao attachmentDao = daoSession.getAttachmentDao();

        // Direct attachments are filtered by project and type, then joined through the assignment
        // table on the attachment id and limited to assignments naming this fault.
        QueryBuilder<Attachment> faultAttachmentQueryBuilder = attachmentDao.queryBuilder()
                .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                .where(AttachmentDao.Properties.Type.in(validTypes));

        faultAttachmentQueryBuilder.join(AttachmentAssignment.class, AttachmentAssignmentDao.Properties.AttachmentId).
                where(AttachmentAssignmentDao.Properties.FaultId.eq(faultId));


        QueryBuilder<Attachment> activityAttachmentQueryBuilder = attachmentDao.queryBuilder()
                .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                .where(AttachmentDao.Properties.Type.in(validTypes));

        // Activities of the fault are fetched first so that their ids can feed the IN clause of
        // the second join. An attachment assigned to both the fault and one of its activities
        // matches both queries and appears in both sections.
        List<Activity> activities = daoSession.getActivityDao().queryBuilder()
                .where(ActivityDao.Properties.FaultId.eq(faultId)).list();

        activityAttachmentQueryBuilder.join(AttachmentAssignment.class, AttachmentAssignmentDao.Properties.AttachmentId)
                .where(AttachmentAssignmentDao.Properties.ActivityId.in(Lists.transform(activities, new Function<Activity, Long>() {
                    @Override
                    public Long apply(Activity input) {
                        return input.getId();
                    }
                })));


        List<Attachment> faultAttachments = faultAttachmentQueryBuilder.list();

        if(faultAttachments.size() > 0) {

            // section header entry
            Attachment attCatConn = new Attachment(Defaults.HEADER);
            attCatConn.setTitle(headerFault);
            // Header rows use view type 0 and no fault id; direct rows use 2 and activity rows 3,
            // so the three row kinds stay distinct.
            AttachmentViewModel entry = new AttachmentViewModel(attCatConn, 0, 0, null, null, null);
            data.add(entry);

            for (Attachment attachment : faultAttachments) {

                AttachmentViewModel dbEntry = createAttachmentViewModel(attachment, 2, faultId);
                data.add(dbEntry);
            }
        }

        List<Attachment> activityAttachments = activityAttachmentQueryBuilder.list();

        if(activityAttachments.size() > 0) {

            // section header entry
            Attachment attCatConn = new Attachment(Defaults.HEADER);
            attCatConn.setTitle(headerActivity);
            AttachmentViewModel entry = new AttachmentViewModel(attCatConn, 0, 0, null, null, null);
            data.add(entry);

            for (Attachment attachment : activityAttachments) {

                AttachmentViewModel dbEntry = createAttachmentViewModel(attachment, 3, faultId);
                data.add(dbEntry);
            }
        }

        return data;
    }

    /**
     * Builds the document type label. With names "Plan" and "Floor 1" the label is "Plan - Floor
     * 1". An empty second name leaves only the first. A missing type id or stored type leaves it
     * null.
     */
    private AttachmentViewModel createAttachmentViewModel(Attachment attachment, int viewType, long faultId) {

        String documentTypeName = null;

        if(attachment.getDocumentTypeId() != null) {
            DocumentType documentType = AppState.getInstance().getDaoSession().getDocumentTypeDao().load(attachment.getDocumentTypeId());

            if(documentType != null) {
                documentTypeName = documentType.getName1();

                if (!TextUtils.isEmpty(documentType.getName2())) {
                    documentTypeName += " - " + documentType.getName2();
                }
            }
        }

        return new AttachmentViewModel(attachment, viewType, faultId, documentTypeName, null, null);
    }


    @Subscribe
    public void onAttachmentDownloadStatusChanged(AttachmentDownloadStatusChangedEvent event) {

        if (data == null) {
            return;
        }

        // Id -1 with status 9 reloads no matter which rows are shown; the loop below can then
        // trigger a second reload if a row matches.
        if(event.attachmentId == -1 && event.downloadStatus == 9) {
            onContentChanged();
        }

        // Stops at the first matching row, so the loop causes at most one reload per event.
        for (final AttachmentViewModel entry : data) {
            if(entry.attachment.getId() == event.attachmentId) {
                onContentChanged();
                break;
            }
        }

        // The image memory cache is cleared on every event that gets this far, matched or not.
        Glide.get(getContext()).clearMemory();
    }


    /**
     * Public fields can be set directly; faultId stays null until setFaultId is called.
     */
    public static class Builder {

        public Long faultId;
        public boolean includePlanSections;

        public CopyAttachmentListLoader build(Context context) {

            return new CopyAttachmentListLoader(context, faultId, includePlanSections);
        }


        public Builder setFaultId(long faultId) {
            this.faultId = faultId;
            return this;
        }

        public Builder includePlanSections() {
            this.includePlanSections = true;
            return this;
        }
    }
}
