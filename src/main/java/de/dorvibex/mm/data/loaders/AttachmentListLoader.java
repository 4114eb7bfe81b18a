/*
 * Loads the attachments shown in a list on the loader's background thread and turns each into an
 * AttachmentViewModel. It reloads on bus events for refresh requests, download changes and project
 * or fault changes. The Builder gathers either an explicit id list or filters plus ids where −1
 * means none and −2 means any, then picks a constructor; both inject dependencies when given a
 * context. loadInBackground reads the current project and the filter service's structure
 * selection, runs greenDAO queries over attachments joined to their assignments, and maps the hits
 * through createViewModel. A non-negative fault id yields fault and activity items; otherwise
 * structure items come back, split into plans and attachments by the localizable flag.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.MMApplication;
import de.dorvibex.mm.core.constants.Defaults;
import de.dorvibex.mm.core.constants.FileDownloadStatus;
import de.dorvibex.mm.core.events.AttachmentDownloadStatusChangedEvent;
import de.dorvibex.mm.core.events.AttachmentListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.core.events.SelectedFaultChangedEvent;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.ActivityDao;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentAssignment;
import de.dorvibex.mm.data.models.AttachmentAssignmentDao;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.DocumentType;
import de.dorvibex.mm.data.models.Structure;
import de.dorvibex.mm.data.models.StructureDao;
import de.dorvibex.mm.repositories.IAttachmentRepository;
import de.dorvibex.mm.services.IFilterService;
import de.dorvibex.mm.ui.adapters.AttachmentViewModel;
import de.dorvibex.mm.util.Logging;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttachmentListLoader extends BaseListLoader<AttachmentViewModel> {
    @Inject
    public IAttachmentRepository attachmentRepository;
    /**
     * When true, a fault load puts a header row built from headerFault or headerActivity before
     * each non-empty group.
     */
    private final boolean includeHeaders;
    /**
     * Adds a DownloadStatus not-equal-NOT_DOWNLOADED condition to all three filtered queries; the
     * id-list path ignores it.
     */
    private final boolean onlyDownloadedAttachments;
    /**
     * A null or empty list adds no Type condition; otherwise Type must be one of these values. The
     * Builder hands over its own list instance, and mimeTypes follows the same rule for MimeType.
     */
    private final List<Integer> attachmentTypes;
    private final List<String> mimeTypes;
    /**
     * Resource text for items whose file is only a thumbnail or not downloaded; null unless
     * warnAboutThumbnail was called on the Builder.
     */
    private final String thumbnailWarning;
    /**
     * Resource text for items larger than WARNING_SIZE; null after dontWarnAboutSize.
     */
    private final String sizeWarning;
    /**
     * −1 means no fault, −2 matches any fault assignment, and a non-negative value selects that
     * fault and turns the load into a fault load. onSelectedFaultChanged can replace it.
     */
    private long faultId;
    /**
     * Each filtered load overwrites this from the filter service, or sets it to −2 when nothing is
     * selected, so the Builder value does not survive a load; it is also the entity id stored in
     * structure items.
     */
    private long structureId;
    /**
     * −1 skips the activity query; −2 means any activity, or only the activities of faultId when a
     * fault query exists; other values select one activity.
     */
    private long activityId;
    /**
     * When non-null, the load ignores every other setting and returns just the stored attachments
     * with these ids.
     */
    private final long[] ids;
    /**
     * Taken from the session at each load; the project event handler compares against it to detect
     * a change.
     */
    private long projectId;
    private final String headerFault;
    private final String headerActivity;
    /**
     * List type: LIST_TYPE_PLANS keeps localizable attachments, LIST_TYPE_ATTACHMENTS keeps the
     * rest, and null applies no split and lets a structure pass fall through to the later queries.
     */
    private String type;
    /**
     * When true, a fault load clears any structure items gathered earlier before adding fault
     * items.
     */
    private boolean isFaultView;

    private final static Logger LOG = LoggerFactory.getLogger(AttachmentListLoader.class);

    /**
     * 50,000,000 bytes; a 60,000,000-byte file gets sizeWarning, a 50,000,000-byte file does not.
     */
    private static final long WARNING_SIZE = 50L * 1000L * 1000L;

    // source for plans
    public static final String LIST_TYPE_PLANS = "plans";
    // source for attachments
    public static final String LIST_TYPE_ATTACHMENTS = "attachments";
    /**
     * Supplies the memory structure item and structure filter item that decide structureId in
     * loadInBackground. It is set by injection only, so it stays null for a loader made without a
     * context.
     */
    @Inject
    public IFilterService _filterService;

    /**
     * Collects loader settings. The ids start at −1 (no filter), size warnings are on and
     * thumbnail warnings off until changed.
     */
    public static class Builder {
        private long faultId = -1;
        private long structureId = -1;
        private long activityId = -1;
        private long[] ids;
        private boolean includeHeaders = false;
        private boolean onlyDownloadedAttachments = false;
        private List<Integer> attachmentTypes = new ArrayList<>();
        private List<String> mimeTypes = new ArrayList<>();
        private boolean warnAboutThumbnail = false;
        private boolean warnAboutSize = true;
        private String type;

        private boolean isFaultView = false;

        public Builder activity(long activityId) {
            this.activityId = activityId;
            return this;
        }

        public Builder attachmentType(int type) {
            this.attachmentTypes.add(type);
            return this;
        }

        /**
         * The warning strings are resolved here with the given context, so the loader holds only
         * final text or null. A non-null id array wins, and every other setting is dropped.
         */
        public AttachmentListLoader build(Context context) {
            String thumbnailWarning;
            String sizeWarning;
            if (warnAboutThumbnail) {
                thumbnailWarning = context.getString(R.string.attachment_available_in_higher_resolution);
            } else {
                thumbnailWarning = null;
            }
            if (warnAboutSize) {
                sizeWarning = context.getString(R.string.attachment_size_exceeds_limit);
            } else {
                sizeWarning = null;
            }

            // A builder for a specific list of ids
            if (this.ids != null) {
                return new AttachmentListLoader(context, this.ids, thumbnailWarning, sizeWarning);
            }
            return new AttachmentListLoader(context, this.faultId, this.structureId, this.activityId, this.includeHeaders, this.onlyDownloadedAttachments, this.attachmentTypes, this.mimeTypes, this.type, thumbnailWarning, sizeWarning, this.isFaultView);
        }

        public Builder dontWarnAboutSize() {
            this.warnAboutSize = false;
            return this;
        }

        public Builder fault(long faultId) {
            this.faultId = faultId;
            return this;
        }

        public Builder ids(long[] ids) {
            this.ids = ids;
            return this;
        }

        public Builder includeHeaders() {
            this.includeHeaders = true;
            return this;
        }

        public Builder mimeType(String mimeType) {
            this.mimeTypes.add(mimeType);
            return this;
        }

        public Builder onlyDownloadedAttachments() {
            this.onlyDownloadedAttachments = true;
            return this;
        }

        public Builder structure(long structureId) {
            this.structureId = structureId;
            return this;
        }

        public Builder warnAboutThumbnail() {
            this.warnAboutThumbnail = true;
            return this;
        }

        public Builder fragmentType(String type) {
            this.type = type;
            return this;
        }

        public Builder isFaultView(boolean isFaultView) {
            this.isFaultView = isFaultView;
            return this;
        }
    }

    /**
     * Filtered-load constructor. It keeps the Builder's lists by reference, and the header labels
     * come from AppState rather than from the passed context.
     */
    private AttachmentListLoader(Context context, long faultId, long structureId, long activityId, boolean includeHeaders, boolean onlyDownloadedAttachments, List<Integer> attachmentTypes, List<String> mimeTypes, String type, String thumbnailWarning, String sizeWarning, boolean isFaultView) {
        super(context);
        this.ids = null;
        this.faultId = faultId;
        this.structureId = structureId;
        this.activityId = activityId;
        this.includeHeaders = includeHeaders;
        this.onlyDownloadedAttachments = onlyDownloadedAttachments;
        this.attachmentTypes = attachmentTypes;
        this.mimeTypes = mimeTypes;
        this.thumbnailWarning = thumbnailWarning;
        this.sizeWarning = sizeWarning;
        this.type = type;
        this.isFaultView = isFaultView;
        headerFault = AppState.getString(R.string.attachment_list_header_fault);
        headerActivity = AppState.getString(R.string.attachment_list_header_activity);

        // The cast needs the application context to be MMApplication. The id-list path of
        // loadInBackground never reads _filterService, but the filtered path does.
        if (context != null) {
            ((MMApplication)context.getApplicationContext()).applicationComponent.inject(this);
        }
    }

    /**
     * Id-list constructor. Filters are null, and the fault, structure and activity ids keep their
     * default 0, which the id path never reads; the header labels are loaded even though this path
     * adds no headers.
     */
    public AttachmentListLoader(Context context, long[] ids, String thumbnailWarning, String sizeWarning) {
        super(context);
        this.ids = ids;
        this.thumbnailWarning = thumbnailWarning;
        this.sizeWarning = sizeWarning;
        this.includeHeaders = false;
        this.onlyDownloadedAttachments = false;
        this.attachmentTypes = null;
        this.mimeTypes = null;
        type=null;
        headerFault = AppState.getString(R.string.attachment_list_header_fault);
        headerActivity = AppState.getString(R.string.attachment_list_header_activity);

        if (context != null) {
            ((MMApplication)context.getApplicationContext()).applicationComponent.inject(this);
        }

    }

    /**
     * Clears the stored refresh event in the event holder, then calls onContentChanged so a
     * started loader reloads.
     */
    @Subscribe
    public void AttachmentListRefreshRequested(final AttachmentListRefreshRequestedEvent event) {
        AppState.getInstance().getEventHolder().setAttachmentListRefreshRequestedEvent(null);
        onContentChanged();
    }

    /**
     * Returns null when no project is open, or when the selected structure id no longer loads.
     * Items use view type 0 for headers, 1 for structures, 2 for faults and 3 for activities.
     */
    @Override
    public List<AttachmentViewModel> loadInBackground() {
        if (AppState.getInstance().getSession().getProject() == null) return null;

        this.projectId = AppState.getInstance().getSession().getProject().getId();

        List<AttachmentViewModel> result = new ArrayList<>();

        DaoSession daoSession = AppState.getInstance().getDaoSession();

        AttachmentDao attachmentDao = daoSession.getAttachmentDao();
        QueryBuilder<Attachment> queryForStructure;
        QueryBuilder<Attachment> queryForFault;
        QueryBuilder<Attachment> queryForActivity;

        // A specific list of ids is given
        if (ids != null) {
            // Id path: one query in ascending id order. Ids with no stored row are simply absent,
            // and every hit is built as a structure item.
            List<Long> idList = new ArrayList<>();

            for (long id : ids) {
                idList.add(id);
            }
            queryForStructure =  attachmentDao.queryBuilder()
                    .where(AttachmentDao.Properties.Id.in(idList))
                    .orderAsc(AttachmentDao.Properties.Id);

            List<Attachment> foundAttachments = queryForStructure.list();
            for (Attachment a : foundAttachments) {
                result.add(createViewModelForStructure(a));
            }

        } else {

            // Three separate builders share the project, download, type and mime conditions before
            // each gets its own assignment join.
            queryForStructure = attachmentDao.queryBuilder()
                    .where(AttachmentDao.Properties.ProjectId.eq(projectId));

            queryForFault = attachmentDao.queryBuilder()
                    .where(AttachmentDao.Properties.ProjectId.eq(projectId));

            queryForActivity = attachmentDao.queryBuilder()
                    .where(AttachmentDao.Properties.ProjectId.eq(projectId));

            if (onlyDownloadedAttachments) {
                queryForStructure = queryForStructure.where(AttachmentDao.Properties.DownloadStatus.notEq(FileDownloadStatus.NOT_DOWNLOADED));
                queryForFault = queryForFault.where(AttachmentDao.Properties.DownloadStatus.notEq(FileDownloadStatus.NOT_DOWNLOADED));
                queryForActivity = queryForActivity.where(AttachmentDao.Properties.DownloadStatus.notEq(FileDownloadStatus.NOT_DOWNLOADED));
            }

            if (attachmentTypes != null && attachmentTypes.size() > 0) {
                queryForStructure = queryForStructure.where(AttachmentDao.Properties.Type.in(attachmentTypes));
                queryForFault = queryForFault.where(AttachmentDao.Properties.Type.in(attachmentTypes));
                queryForActivity = queryForActivity.where(AttachmentDao.Properties.Type.in(attachmentTypes));
            }

            if (mimeTypes != null && mimeTypes.size() > 0) {
                queryForStructure = queryForStructure.where(AttachmentDao.Properties.MimeType.in(mimeTypes));
                queryForFault = queryForFault.where(AttachmentDao.Properties.MimeType.in(mimeTypes));
                queryForActivity = queryForActivity.where(AttachmentDao.Properties.MimeType.in(mimeTypes));
            }

            Structure currentStructureFilterStructure = null;

            // A used memory structure item wins for any non-null type other than attachments; next
            // comes the structure filter item; with neither, −2 selects any structure-assigned
            // attachment.
            if ((type!=null) && (!type.equals(LIST_TYPE_ATTACHMENTS))
                    && (_filterService.getCurrentMemoryStructureItem()!=null)
                    && (_filterService.getCurrentMemoryStructureItem().isUsed())) {
                this.structureId = _filterService.getCurrentMemoryStructureItem().getStructure().getId();
                currentStructureFilterStructure = _filterService.getCurrentMemoryStructureItem().getStructure();
            } else
            if (_filterService.getCurrentStructureFilterItem() != null) {
                this.structureId = _filterService.getCurrentStructureFilterItem().getStructure().getId();
                currentStructureFilterStructure = _filterService.getCurrentStructureFilterItem().getStructure();
            }
            else {
                this.structureId = -2;
            }

            // Joining assignments can return one row per assignment, so later reads use distinct()
            // to collapse repeats.
            if (this.structureId == -2) {
                queryForStructure.join(AttachmentAssignment.class, AttachmentAssignmentDao.Properties.AttachmentId)
                        .where(AttachmentAssignmentDao.Properties.StructureId.isNotNull());
            } else if (this.structureId != -1) {
                // In the ancestor search below, plans look for localizable attachments and every
                // other type looks for non-localizable ones.
                boolean needLocalizable = (type!=null)&&(type.equals(LIST_TYPE_PLANS));

                queryForStructure.join(AttachmentAssignment.class, AttachmentAssignmentDao.Properties.AttachmentId)
                        .where(AttachmentAssignmentDao.Properties.StructureId.eq(this.structureId));
                // The flag stays true for plans and for a null type, and becomes false for the
                // attachments type.
                boolean gotStructAttachments = true;
                try {
                    if (type.equals(LIST_TYPE_ATTACHMENTS)) gotStructAttachments = false;
                }
                catch (Exception e) {

                }

                    // Direct assignments are checked first. If any of them matches the list type's
                    // localizable flag, those direct hits are used and no ancestor search runs.
                    List<Attachment> attachments = queryForStructure.list();

                    // Search for an entry whose localizable attribute matches the list type
                    if (type != null) {
                        for (Attachment a : attachments) {
                            if ((type.equals(LIST_TYPE_PLANS) && (a.getIsLocalizable()))
                                    || (type.equals(LIST_TYPE_ATTACHMENTS) && (!a.getIsLocalizable()))) {
                                gotStructAttachments = false;
                                break;
                            }
                        }
                    }

                    // Direct-hit path: filtered by type and returned at once. Example: for plans,
                    // a structure with one localizable and one non-localizable attachment returns
                    // only the localizable one.
                    if (!gotStructAttachments) {
                        List<Attachment> list = queryForStructure.distinct().list();
                        for (Attachment a : list) {
                            if ((type != null) && (type.equals(LIST_TYPE_ATTACHMENTS) && (a.getIsLocalizable())))
                                continue;
                            if ((type != null) && (type.equals(LIST_TYPE_PLANS) && (!a.getIsLocalizable())))
                                continue;

                            result.add(createViewModelForStructure(a));
                        }

                        return result;
                    } else {
                        // No direct hit for the list type (or a null type): fall back to the
                        // nearest ancestor that carries matching active, mobile-enabled
                        // attachments.
                        Structure assignedStructure = AppState.getInstance().getDaoSession().getStructureDao().load(this.structureId);
                        if (assignedStructure == null) return null;

                    // look for attachments assigned to the structure or its parents, keep only those of the deepest matching level

                    QueryBuilder<AttachmentAssignment> qb = AppState.getInstance().getDaoSession().getAttachmentAssignmentDao().queryBuilder();
                    // Nested-set test: the structure itself and each ancestor have lft ≤ and rgt ≥
                    // the structure's values. With the structure at 4/9, a parent at 3/10 and a
                    // root at 1/20 all match.
                    Join sa = qb.join(AttachmentAssignmentDao.Properties.StructureId, Structure.class,
                            StructureDao.Properties.Id)
                            .where(StructureDao.Properties.ProjectId.eq(projectId),
                                    StructureDao.Properties.Lft.le(assignedStructure.getLft()),
                                    StructureDao.Properties.Rgt.ge(assignedStructure.getRgt()));
                    qb.join(AttachmentAssignmentDao.Properties.AttachmentId, Attachment.class,
                            AttachmentDao.Properties.Id)
                            .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                            .where(AttachmentDao.Properties.IsActive.eq(true))
                            .where(AttachmentDao.Properties.IsEnabledOnMobile.eq(true))
                            .where(AttachmentDao.Properties.IsLocalizable.eq(needLocalizable));
                    // Descending lft puts the deepest match first: 4, then 3, then 1 in the
                    // example.
                    List<AttachmentAssignment> assignments = qb.orderRaw("" + sa.getTablePrefix() + "." + StructureDao.Properties.Lft.columnName + " DESC").list();

                    // Keeps the first assignment's level and every following assignment on that
                    // level, stopping at the first other level. So when the structure itself has
                    // matches, its parents' attachments are left out.
                    int currentLevel=0;
                    for (AttachmentAssignment aa : assignments) {
                        if (result.size()==0) {
                            Attachment at = aa.getAttachment();
                            result.add(createViewModelForStructure(at));
                            currentLevel = aa.getStructure().getLevel();
                        } else
                        if (currentLevel != aa.getStructure().getLevel()) {
                            break;
                        }
                        else {
                            result.add(createViewModelForStructure(aa.getAttachment()));
                        }
                    }

                    // Adds localizable attachments from strict descendants of the filter structure
                    // (lft and rgt strictly inside its range), in descending lft order. For the
                    // attachments type the checks below drop all of them.
                    if ((AppState.getInstance().getSession()!=null)&&(currentStructureFilterStructure!=null)) {
                        qb = AppState.getInstance().getDaoSession().getAttachmentAssignmentDao().queryBuilder();
                        sa = qb.join(AttachmentAssignmentDao.Properties.StructureId, Structure.class,
                                StructureDao.Properties.Id)
                                .where(StructureDao.Properties.ProjectId.eq(projectId),
                                        StructureDao.Properties.Lft.gt(currentStructureFilterStructure.getLft()),
                                        StructureDao.Properties.Rgt.lt(currentStructureFilterStructure.getRgt()));
                        qb.join(AttachmentAssignmentDao.Properties.AttachmentId, Attachment.class,
                                AttachmentDao.Properties.Id)
                                .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                                .where(AttachmentDao.Properties.IsActive.eq(true))
                                .where(AttachmentDao.Properties.IsEnabledOnMobile.eq(true))
                                .where(AttachmentDao.Properties.IsLocalizable.eq(true));
                        assignments = qb.orderRaw("" + sa.getTablePrefix() + "." + StructureDao.Properties.Lft.columnName + " DESC").list();

                        for (AttachmentAssignment aa : assignments) {
                            if ((type != null) && (type.equals(LIST_TYPE_ATTACHMENTS) && (aa.getAttachment().getIsLocalizable())))
                                continue;
                            if ((type != null) && (type.equals(LIST_TYPE_PLANS) && (!aa.getAttachment().getIsLocalizable())))
                                continue;

                            result.add(createViewModelForStructure(aa.getAttachment()));
                        }
                    }

                        // With a type set the result is final; with a null type the code
                        // continues, and the fault or structure query below adds to it.
                        if (type != null)
                            return result;

                }


            } else {
                // Structure id −1 gets the same join as −2: any structure assignment.
                queryForStructure.join(AttachmentAssignment.class, AttachmentAssignmentDao.Properties.AttachmentId)
                        .where(AttachmentAssignmentDao.Properties.StructureId.isNotNull());
            }

            // Fault query: −2 means any fault assignment, a non-negative id means that fault, and
            // −1 drops the query.
            if (this.faultId == -2) {
                queryForFault.join(AttachmentAssignment.class, AttachmentAssignmentDao.Properties.AttachmentId)
                        .where(AttachmentAssignmentDao.Properties.FaultId.isNotNull());
            } else if (this.faultId != -1) {
                queryForFault.join(AttachmentAssignment.class, AttachmentAssignmentDao.Properties.AttachmentId)
                        .where(AttachmentAssignmentDao.Properties.FaultId.eq(this.faultId));
            } else {
                queryForFault = null;
            }

            // With a fault query, −2 limits activities to those whose FaultId is faultId.
            // Lists.transform gives a lazily mapped view of their ids.
            if (this.activityId == -2) {
                if (queryForFault == null) {
                    queryForActivity.join(AttachmentAssignment.class, AttachmentAssignmentDao.Properties.AttachmentId)
                            .where(AttachmentAssignmentDao.Properties.ActivityId.isNotNull());
                } else {
                    List<Long> activityIds = Lists.transform(daoSession.getActivityDao().queryBuilder()
                            .where(ActivityDao.Properties.FaultId.eq(this.faultId)).list(), new com.google.common.base.Function<Activity, Long>() {
                        @Override
                        public Long apply(Activity activity) { return activity.getId(); }
                    });

                    queryForActivity.join(AttachmentAssignment.class, AttachmentAssignmentDao.Properties.AttachmentId)
                            .where(AttachmentAssignmentDao.Properties.ActivityId.in(activityIds));
                }
            } else if (this.activityId != -1) {
                queryForActivity.join(AttachmentAssignment.class, AttachmentAssignmentDao.Properties.AttachmentId)
                        .where(AttachmentAssignmentDao.Properties.ActivityId.eq(this.activityId));
            } else {
                queryForActivity = null;
            }
            // A non-negative faultId makes this a fault load: fault items first, then activity
            // items. The structure query is not read here.
            if (this.faultId >= 0) {
                if (queryForFault != null) {

                    List foundFaults = queryForFault.distinct().list();

                    // Items already in result from a null-type structure pass are kept unless
                    // isFaultView is set.
                    if (isFaultView)
                        result.clear();

                    // A header is added only for a non-empty group, so an empty group leaves no
                    // header behind.
                    if (foundFaults.size() > 0) {
                        if (includeHeaders)
                            result.add(createHeaderViewModel(headerFault));

                        for (Object o : foundFaults) {
                            Attachment attachment = (Attachment) o;
                            result.add(createViewModelForFault(attachment));
                        }
                    }
                }

                if (queryForActivity != null) {
                    List foundAttachments = queryForActivity.distinct().list();

                    if (foundAttachments.size() > 0) {
                        if (includeHeaders)
                            result.add(createHeaderViewModel(headerActivity));

                        for (Object o : foundAttachments) {
                            Attachment attachment = (Attachment) o;
                            result.add(createViewModelForActivity(attachment));
                        }
                    }
                }

                return result;
            }
            else {
                // Structure load, with the same localizable split as the direct-hit path. It
                // returns early only when rows were found; otherwise it returns whatever result
                // already holds, possibly empty.
                List list = queryForStructure.distinct().list();
                if (list.size() > 0) {
                    for (Object o : list) {
                        Attachment a = (Attachment) o;
                        if ((type != null) && (type.equals(LIST_TYPE_ATTACHMENTS) && (a.getIsLocalizable())))
                            continue;
                        if ((type != null) && (type.equals(LIST_TYPE_PLANS) && (!a.getIsLocalizable())))
                            continue;

                        result.add(createViewModelForStructure(a));
                    }
                    return result;
                }
            }
        }

        Logging.INSTANCE.info(LOG, "Returning {} items", result.size());

        return result;
    }

    /**
     * Reloads for a collective change (attachment id −1 with status 9) or for a change to an
     * attachment already in data. It does nothing while data is null.
     */
    @Subscribe
    public void onAttachmentDownloadStatusChanged(AttachmentDownloadStatusChangedEvent args) {
        if (data == null) {
            return;
        }

        if (args.attachmentId == -1 && args.downloadStatus == 9) {
            // A collective download status changed
            onContentChanged();
        }

        for (AttachmentViewModel viewModel : data) {
            if(viewModel.attachment.getId() == args.attachmentId) {
                onContentChanged();
                break;
            }
        }

        // Glide's memory cache is cleared on every event, even when no item matched. Glide
        // requires this call on the main thread.
        Glide.get(getContext()).clearMemory();
    }

    /**
     * A null project resets projectId to −1 and always reloads; another project reloads only when
     * its id differs from the last one seen.
     */
    @Subscribe
    public void onProjectSelected(ProjectSelectedChangedEvent args) {
        if (args.project == null) {
            this.projectId = -1;
            onContentChanged();
        } else {
            long id = args.project.getId();
            if (id != projectId) {
                projectId = id;
                onContentChanged();
            }
        }
    }

    /**
     * Loaders created without a fault (−1) ignore the event; others, including −2, take the new id
     * and reload unless it is unchanged.
     */
    @Subscribe
    public void onSelectedFaultChanged(SelectedFaultChangedEvent args) {
        if (this.faultId != -1 && this.faultId != args.id) {
            this.faultId = args.id;
            onContentChanged();
        }
    }

    /**
     * Header rows carry a placeholder Attachment with the header text as title, view type 0 and
     * entity id 0.
     */
    private AttachmentViewModel createHeaderViewModel(String header) {
        Attachment attachment = new Attachment(Defaults.HEADER);
        attachment.setTitle(header);

        return new AttachmentViewModel(attachment, 0, 0, null, null, null);
    }

    /**
     * Warning text: thumbnailWarning for THUMBNAIL or NOT_DOWNLOADED files, and sizeWarning for
     * files over WARNING_SIZE, joined by a newline when both apply. Example: a 60,000,000-byte
     * thumbnail gets both lines, while a downloaded 10,000,000-byte file gets none.
     */
    private AttachmentViewModel createViewModel(Attachment attachment, int viewType, long entityId) {
        String downloadWarning = null;
        if (attachment.getDownloadStatus() == FileDownloadStatus.THUMBNAIL || attachment.getDownloadStatus() == FileDownloadStatus.NOT_DOWNLOADED) {
            downloadWarning = thumbnailWarning;
        }

        if (attachment.getSize() > WARNING_SIZE) {
            if (downloadWarning != null) {
                downloadWarning += "\n" + sizeWarning;
            } else {
                downloadWarning = sizeWarning;
            }
        }

        String attachmentTypeName = null;

        // The label is the document type's name1, followed by " - " and name2 when name2 is
        // non-empty, e.g. "A - B". With no document type id or no stored row, the label stays
        // null.
        if (attachment.getDocumentTypeId() != null) {
            DocumentType documentType = AppState.getInstance().getDaoSession().getDocumentTypeDao().load(attachment.getDocumentTypeId());
            if (documentType != null) {
                attachmentTypeName = documentType.getName1();
                if (!TextUtils.isEmpty(documentType.getName2()))
                    attachmentTypeName += " - " + documentType.getName2();
            }
        }

        return new AttachmentViewModel(attachment, viewType, entityId, attachmentTypeName, null, downloadWarning);
    }

    /**
     * Each item records its view type and the id it was loaded for: 2 with faultId, 3 with
     * activityId, and 1 with structureId as resolved by the last load.
     */
    private AttachmentViewModel createViewModelForFault(Attachment attachment) {
        return createViewModel(attachment, 2, faultId);
    }

    private AttachmentViewModel createViewModelForActivity(Attachment attachment) {
        return createViewModel(attachment, 3, activityId);
    }

    private AttachmentViewModel createViewModelForStructure(Attachment attachment) {
        return createViewModel(attachment, 1, structureId);
    }

}
