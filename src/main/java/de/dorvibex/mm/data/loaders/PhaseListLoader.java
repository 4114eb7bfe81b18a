/*
 * Lists the phases of the logged-in user, optionally limited to phases that have unfinished or
 * finished projects, sorted by their two name fields. It can put a placeholder row at the front,
 * and it reloads on every PhaseListChangedEvent.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.PhaseListChangedEvent;
import de.dorvibex.mm.data.models.Phase;
import de.dorvibex.mm.data.models.PhaseDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PhaseListLoader extends BaseListLoader<Phase> {

    private final boolean includeNoSelection;
    private final boolean onlyIncludeAssigned;
    /**
     * Finished means, the LAST_SYNC_DATE field is set
     */
    private final boolean onlyUseFinishedProjects;
    private final boolean onlyUseUnfinishedProjects;

    public PhaseListLoader(Context context) {
        // Defaults: include a no-selection row and keep only phases that have at least one
        // unfinished project.
        this(context, true, true, false, true);
    }

    public PhaseListLoader(Context context, boolean includeNoSelection, boolean onlyIncludeAssigned, boolean onlyUseFinishedProjects, boolean onlyUseUnfinishedProjects) {
        super(context);

        this.includeNoSelection = includeNoSelection;
        this.onlyIncludeAssigned = onlyIncludeAssigned;
        this.onlyUseFinishedProjects = onlyUseFinishedProjects;
        this.onlyUseUnfinishedProjects = onlyUseUnfinishedProjects;
    }

    @Override
    public List<Phase> loadInBackground() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);
        // The user id comes from shared preferences; 0 is the stored default and means no user is
        // logged in.
        long userId = sharedPreferences.getLong("LOGGED_IN_USER", 0);

        if (userId == 0) { // kein Benutzer angemeldet
            // Returns null rather than an empty list when no user is logged in.
            return null;
        }

        QueryBuilder<Phase> qb = AppState.getInstance().getDaoSession().getPhaseDao().queryBuilder();
        qb = qb.where(PhaseDao.Properties.UserId.eq(userId));

        // If both project filters are true, only the unfinished one applies, because it is checked
        // first.
        if (onlyUseUnfinishedProjects) {
            qb.where(new WhereCondition.StringCondition("EXISTS (SELECT _ID FROM projects WHERE phase_id = T._ID AND LAST_SYNC_DATE IS NULL)"));
        } else if (onlyUseFinishedProjects) {
            qb.where(new WhereCondition.StringCondition("EXISTS (SELECT _ID FROM projects WHERE phase_id = T._ID AND LAST_SYNC_DATE IS NOT NULL)"));
        }


        List<Phase> phases = qb.orderAsc(PhaseDao.Properties.Name1).orderAsc(PhaseDao.Properties.Name2).list();

        // The placeholder with id -1 is added only when real phases were found.
        if (includeNoSelection && phases.size() > 0) {
            Phase phase = new Phase(-1L);
            phases.add(0, phase);
        }

        return phases;
    }

    @Subscribe
    public void onPhaseListChanged(PhaseListChangedEvent event) {
        // Reloads on every such event without checking what changed.
        onContentChanged();
    }
}
