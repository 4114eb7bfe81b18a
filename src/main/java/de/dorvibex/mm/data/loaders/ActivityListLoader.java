/*
 * Loads the activities of one fault in the background as list view models. CO and CT activities
 * are shown only when both the session permission and the user's preference for that view point
 * allow them. A second query collects which activities have attachment assignments, and each model
 * is flagged from that set. Bus events for added activities, filter changes, refresh requests and
 * a newly selected fault restart loading through onContentChanged.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.ViewPoints;
import de.dorvibex.mm.core.events.ActivityAddedEvent;
import de.dorvibex.mm.core.events.ActivityListFilterChangedEvent;
import de.dorvibex.mm.core.events.ActivityListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.SelectedFaultChangedEvent;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.ActivityDao;
import de.dorvibex.mm.data.models.AttachmentAssignment;
import de.dorvibex.mm.data.models.AttachmentAssignmentDao;
import de.dorvibex.mm.data.models.Status;
import de.dorvibex.mm.data.models.StatusDao;
import de.dorvibex.mm.ui.adapters.ActivityViewModel;
import de.dorvibex.mm.util.Logging;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivityListLoader extends BaseListLoader<ActivityViewModel> {

    private static final Logger LOG = LoggerFactory.getLogger(ActivityListLoader.class);

    /**
     * Short labels for the two view points, read from string resources in the constructor. They
     * are static, so every instance shares the values last read.
     */
    private static String viewPointCO;
    private static String viewPointCT;
    /**
     * The fault whose activities are loaded. It is replaced when a different fault is selected.
     */
    private long faultId;

    public ActivityListLoader(Context context, long faultId) {
        super(context);
        this.faultId = faultId;

        viewPointCO = AppState.getString(R.string.viewpoint_co_short);
        viewPointCT = AppState.getString(R.string.viewpoint_ct_short);
    }

    @Override
    public List<ActivityViewModel> loadInBackground() {
        AppState.Session session = AppState.getInstance().getSession();
        boolean canViewActivitiesCO = session.hasSpecialActionPermission("9");
        boolean canViewActivitiesCT = session.hasSpecialActionPermission("10");

        SharedPreferences prefs = session.getUserPreferences(getContext());
        // Both preferences default to true, so a user who has never set the filter sees every view
        // point their permissions allow.
        boolean userWantsCO = prefs.getBoolean("ACTIVITY_LIST_FILTER_SHOW_CO", true);
        boolean userWantsCT = prefs.getBoolean("ACTIVITY_LIST_FILTER_SHOW_CT", true);

        Logging.INSTANCE.info(LOG, "User Setting for showing activities: CO={} CT={}", userWantsCO, userWantsCT);
        Logging.INSTANCE.info(LOG, "canViewActivitiesCO={} canViewActivitiesCT={}", canViewActivitiesCO, canViewActivitiesCT);

        boolean viewCO = canViewActivitiesCO && userWantsCO;
        boolean viewCT = canViewActivitiesCT && userWantsCT;

        final ActivityDao activityDao = AppState.getInstance().getDaoSession().getActivityDao();
        QueryBuilder<Activity> builder = activityDao.queryBuilder().where(ActivityDao.Properties.FaultId.eq(faultId));
        QueryBuilder<Activity> hasAttachmentQueryBuilder = activityDao.queryBuilder().where(ActivityDao.Properties.FaultId.eq(faultId));
        // Applies the same fault filter, joined with attachment assignments and made distinct so
        // that each activity with at least one attachment appears once. It skips the view point
        // filter because it only serves as a lookup.
        hasAttachmentQueryBuilder.distinct().join(ActivityDao.Properties.Id, AttachmentAssignment.class, AttachmentAssignmentDao.Properties.ActivityId);

        // Both view points need no extra condition. A single allowed view point joins Status and
        // filters on that view point.
        if (viewCO && viewCT) {
            Logging.INSTANCE.debug(LOG, "Showing both CO and CT activities");
        } else if (viewCO) {
            Logging.INSTANCE.debug(LOG, "Showing CO activities");
            builder.join(ActivityDao.Properties.StatusId, Status.class, StatusDao.Properties.Id).where(StatusDao.Properties.ViewPoint.eq(ViewPoints.CONTRACTOR));
        } else if (viewCT) {
            Logging.INSTANCE.debug(LOG, "Showing CT activities");
            builder.join(ActivityDao.Properties.StatusId, Status.class, StatusDao.Properties.Id).where(StatusDao.Properties.ViewPoint.eq(ViewPoints.CUSTOMER));
        } else {
            Logging.INSTANCE.debug(LOG, "Showing no activities");
            // With neither view point allowed, the query asks for id -1, which yields an empty
            // list unless an activity with that id exists.
            builder = builder.where(ActivityDao.Properties.Id.eq(-1));
        }

        // Newest activities come first. The attachment lookup is a List, so each contains call
        // below scans it.
        List<Activity> originals = builder.orderDesc(ActivityDao.Properties.ActivityDate).list();
        List<Long> hasAttachments = new ArrayList<>();
        for (Activity a :
                hasAttachmentQueryBuilder.list()) {
            hasAttachments.add(a.getId());
        }

        final DateFormat formatter = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, Locale.getDefault());

        List<ActivityViewModel> data = new ArrayList<>();
        for (Activity item : originals) {
            ActivityViewModel model = new ActivityViewModel();
            model.id = item.getId();
            // An activity with an mm id above zero is marked locked.
            model.isLocked = item.getMmId() > 0;
            model.hasAttachment = hasAttachments.contains(item.getId());
            // 1 = CO, 2 = CT
            switch (item.getStatus().getViewPoint()) {
                case 1: {
                    model.viewPoint = viewPointCO;
                    break;
                }
                case 2: {
                    model.viewPoint = viewPointCT;
                    break;
                }
                // Any other view point value gets an empty label.
                default: {
                    model.viewPoint = "";
                }
            }

            model.status = item.getStatus().getDisplayName();
            model.description = item.getDescription();
            // Each date is formatted in the default locale's medium style and stays unset when
            // null.
            if (item.getActivityDate() != null) {
                model.date = formatter.format(item.getActivityDate());
            }
            if (item.getDeadlineDate() != null) {
                model.dueDate = formatter.format(item.getDeadlineDate());
            }
            if (item.getReplyDeadlineDate() != null) {
                model.replyUntil = formatter.format(item.getReplyDeadlineDate());
            }

            data.add(model);
        }

        return data;
    }

    /**
     * This handler and the two below only mark the content as changed, so the loader reloads with
     * the current fault and the current preferences.
     */
    @Subscribe
    public void onActivityAddedEvent(ActivityAddedEvent event) {
        onContentChanged();
    }

    @Subscribe
    public void onActivityListFilterChanged(ActivityListFilterChangedEvent event) {
        onContentChanged();
    }

    @Subscribe
    public void onActivityListRefreshRequested(ActivityListRefreshRequestedEvent event) {
        onContentChanged();
    }

    @Subscribe
    public void onSelectedFaultChanged(SelectedFaultChangedEvent event) {
        // Selecting the same fault again skips the reload. Otherwise faultId is switched before
        // onContentChanged, so the next loadInBackground queries the new fault.
        if (faultId == event.id) {
            return;
        }

        faultId = event.id;
        onContentChanged();
    }

}
