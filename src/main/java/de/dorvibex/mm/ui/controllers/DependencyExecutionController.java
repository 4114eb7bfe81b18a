/*
 * Coordinates three linked selections (company, craft and order), each backed by a loader id, so
 * that changing one makes the other two reload or clear. Setting an id while active posts a
 * DependencyChangeRequestedEvent on the bus naming the changed loader and the loaders that must
 * answer. Those loaders are then held in waitingForResult, so their own resulting id changes are
 * stored without posting further events. Callers report each answering loader through
 * registerLoaderFinished; once all have reported, the waiting sets empty and new changes propagate
 * again. The static validity check queries the order table to decide whether a combination of ids
 * exists.
 */
package de.dorvibex.mm.ui.controllers;

import com.google.common.base.Objects;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.DependencyChangeRequestedEvent;
import de.dorvibex.mm.core.events.DependencyClearRequestedEvent;
import de.dorvibex.mm.data.models.OrderDao;
import de.dorvibex.mm.util.AndroidBus;
import de.dorvibex.mm.util.Logging;

import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DependencyExecutionController {

    private static final Logger LOG = LoggerFactory.getLogger(DependencyExecutionController.class);

    /**
     * Starts false; id changes only post events after setActive(true) succeeds.
     */
    private boolean isActive;
    /**
     * Loaders that were told to refresh and whose resulting value changes must not trigger another
     * round of events.
     */
    private final HashSet<Integer> waitingForResult = new HashSet<>();
    /**
     * Loaders that have reported finishing during the current round, compared against
     * waitingForResult.
     */
    private final HashSet<Integer> waitingForOtherLoaders = new HashSet<>();

    /**
     * Holds all three loader ids; if two ids are equal the set has fewer than three entries.
     */
    public final HashSet<Integer> relevantLoaders;
    private final int loaderIdCompany;
    private final int loaderIdCraft;
    private final int loaderIdOrder;

    /**
     * Id fields start at 0. Only -1 is treated as cleared by the setters and
     * processDependencyData, so 0 counts as a set value there.
     */
    private long companyId;
    private long craftId;
    private long orderId;

    private final AndroidBus bus;
    private final OrderDao orderDao;

    public DependencyExecutionController(
            AndroidBus bus,
            OrderDao orderDao,
            int loaderIdCompany,
            int loaderIdCraft,
            int loaderIdOrder) {
        this.bus = bus;
        this.orderDao = orderDao;
        this.loaderIdCompany = loaderIdCompany;
        this.loaderIdCraft = loaderIdCraft;
        this.loaderIdOrder = loaderIdOrder;
        this.relevantLoaders = new HashSet<>();
        relevantLoaders.add(loaderIdCompany);
        relevantLoaders.add(loaderIdCraft);
        relevantLoaders.add(loaderIdOrder);
    }

    /**
     * Checks the non-null positive ids against the order table. All three positive means an order
     * must exist with that id, company and craft; two positive checks just that pair. Null, zero,
     * -1 or other non-positive ids count as unset, except Integer.MIN_VALUE, which makes the
     * result false at once. For example, company 5, craft null and order 7 checks for order 7 with
     * company 5.
     */
    public static boolean isSelectionValid(Long companyId, Long craftId, Long orderId) {

        final OrderDao dao = AppState.getInstance().getDaoSession().getOrderDao();

        boolean result;
        // Boxed so Objects.equal can compare it with the Long arguments; a null argument never
        // equals it.
        final Long notSet = (long) Integer.MIN_VALUE;

        if (Objects.equal(companyId, notSet) ||
                Objects.equal(craftId, notSet) ||
                Objects.equal(orderId, notSet)) {
            // at least one thing is not set -> invalid
            result = false;

        } else if (companyId != null && companyId > 0 &&
                craftId != null && craftId > 0 &&
                orderId != null && orderId > 0) {
            // Check combination of all
            result = dao.queryBuilder()
                    .where(OrderDao.Properties.Id.eq(orderId))
                    .where(OrderDao.Properties.CompanyId.eq(companyId))
                    .where(OrderDao.Properties.CraftId.eq(craftId))
                    .count() > 0;

        } else if (companyId != null && companyId > 0 &&
                craftId != null && craftId > 0) {
            // Check Company <-> Craft
            result = dao.queryBuilder()
                    .where(OrderDao.Properties.CompanyId.eq(companyId))
                    .where(OrderDao.Properties.CraftId.eq(craftId))
                    .count() > 0;

        } else if (craftId != null && craftId > 0 &&
                orderId != null && orderId > 0) {
            // Check Craft <-> Order
            result = dao.queryBuilder()
                    .where(OrderDao.Properties.Id.eq(orderId))
                    .where(OrderDao.Properties.CraftId.eq(craftId))
                    .count() > 0;

        } else if (companyId != null && companyId > 0 &&
                orderId != null && orderId > 0) {
            // Check Company <-> Order
            result = dao.queryBuilder()
                    .where(OrderDao.Properties.Id.eq(orderId))
                    .where(OrderDao.Properties.CompanyId.eq(companyId))
                    .count() > 0;
        } else {
            // Fewer than two ids set, for example only craft 3, means there is no combination to
            // contradict.
            result = true;
        }
        Logging.INSTANCE.debug(LOG, "isSelectionValid={} for Company={} Craft={} Order={}", result, companyId, craftId, orderId);
        return result;
    }

    /**
     * Asks listeners to clear every dependent loader; the waiting sets are left unchanged.
     */
    public void clearAllLoaders() {
        Logging.INSTANCE.debug(LOG, "Clearing all dependency Loaders");
        bus.post(new DependencyClearRequestedEvent());
    }

    // Company is changing. If both Craft and Order are already set,
    // they need to be checked if the combination is valid.
    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        // Re-setting the same value posts nothing. This also stops loops when a loader writes back
        // the id it already shows.
        if (this.companyId == companyId) {
            return;
        }

        Logging.INSTANCE.debug(LOG, "setCompanyId {}", companyId);
        this.companyId = companyId;

        // A change coming from the company loader while it is being refreshed is only stored. A
        // direct change with -1 clears the others, and any other value asks them to filter by the
        // new company.
        if (isActive && !waitingForResult.contains(loaderIdCompany)) {
            if (companyId == -1L) {
                notifyClearCompany();
            } else {
                processDependencyData(loaderIdCompany);
            }
        } else {
            Logging.INSTANCE.debug(LOG, "setCompanyId. notActive or waitingForResult");
        }
    }

    // Craft is changing. If both Company and Order are already set,
    // they need to be checked if the combination is valid.
    public long getCraftId() {
        return craftId;
    }

    public void setCraftId(long craftId) {
        if (this.craftId == craftId) {
            return;
        }

        Logging.INSTANCE.debug(LOG, "setCraftId {}", craftId);
        this.craftId = craftId;

        if (isActive && !waitingForResult.contains(loaderIdCraft)) {
            if (craftId == -1L) {
                notifyClearCraft();
            } else {
                processDependencyData(loaderIdCraft);
            }
        } else {
            Logging.INSTANCE.debug(LOG, "setCraftId. notActive or waitingForResult");
        }
    }

    // Order is changing. If both Company and Craft are already set,
    // they need to be checked if the combination is valid.
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        if (this.orderId == orderId) {
            return;
        }

        Logging.INSTANCE.debug(LOG, "setOrderId {}", orderId);
        this.orderId = orderId;

        if (isActive && !waitingForResult.contains(loaderIdOrder)) {
            if (orderId == -1L) {
                notifyClearOrder();
            } else {
                processDependencyData(loaderIdOrder);
            }
        } else {
            Logging.INSTANCE.debug(LOG, "setOrderId. notActive or waitingForResult");
        }
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Lets a loader's callback tell whether its change was caused by this controller rather than
     * by the user.
     */
    public boolean isLoaderWaitingForResult(int loaderId) {
        return waitingForResult.contains(loaderId);
    }

    // register the given loader ID as 'finished'
    public void registerLoaderFinished(int loaderId) {
        Logging.INSTANCE.debug(LOG, "registerLoaderFinished {}", loaderId);
        waitingForOtherLoaders.add(loaderId);
        // containsAll on an empty waitingForResult is true, so a finish reported with nothing
        // pending clears both sets at once. Example: pending {craft, order}; craft finishing keeps
        // both sets, and order finishing then empties them.
        if (waitingForOtherLoaders.containsAll(waitingForResult)) {
            Logging.INSTANCE.debug(LOG, "registerLoaderFinished. All loaders finished");
            waitingForResult.clear();
            waitingForOtherLoaders.clear();
        }
    }

    /**
     * Returns false and stays inactive only when activation is refused because the stored
     * selection is invalid. No change, successful activation and deactivation all return true.
     */
    public boolean setActive(boolean isActive) {
        if (this.isActive != isActive) {
            Logging.INSTANCE.debug(LOG, "setActive {}", isActive);
            if (isActive) {
                if (!isSelectionValid()) {
                    return false;
                }
                // Runs before isActive is set; processDependencyData does not check the flag, so
                // the event is still posted.
                processDependencyData(0);
            } else {
                // Deactivating forgets any pending round, so stale waits do not block the next
                // activation.
                waitingForResult.clear();
                waitingForOtherLoaders.clear();
            }
            this.isActive = isActive;
        }
        return true;
    }

    private boolean isSelectionValid() {
        return isSelectionValid(companyId, craftId, orderId);
    }

    // notify that we reset the company due to non-valid selection
    private void notifyClearCompany() {
        Logging.INSTANCE.debug(LOG, "notifyClearCompany");
        // Waiting ids accumulate with add and are only removed by registerLoaderFinished or
        // deactivation. The event gets a copy so later changes to the set do not alter it.
        waitingForResult.add(loaderIdCraft);
        waitingForResult.add(loaderIdOrder);
        bus.post(DependencyChangeRequestedEvent.clearLoaderEvent(loaderIdCompany, new HashSet<>(waitingForResult), companyId, craftId, orderId));
    }

    // notify that we reset the craft due to non-valid selection
    private void notifyClearCraft() {
        Logging.INSTANCE.debug(LOG, "notifyClearCraft");
        waitingForResult.add(loaderIdCompany);
        waitingForResult.add(loaderIdOrder);
        bus.post(DependencyChangeRequestedEvent.clearLoaderEvent(loaderIdCraft, new HashSet<>(waitingForResult), companyId, craftId, orderId));
    }

    // notify that we reset the order due to non-valid selection
    private void notifyClearOrder() {
        Logging.INSTANCE.debug(LOG, "notifyClearOrder");
        waitingForResult.add(loaderIdCompany);
        waitingForResult.add(loaderIdCraft);
        bus.post(DependencyChangeRequestedEvent.clearLoaderEvent(loaderIdOrder, new HashSet<>(waitingForResult), companyId, craftId, orderId));
    }

    private void processDependencyData(int loaderId) {
        // For the case the processing was not initiated due to a value change but by the finishing of a Loader and
        // no other values were set so far ...
        if (loaderId <= 0) {
            if (orderId != -1L) {
                loaderId = loaderIdOrder;
            } else if (companyId != -1L) {
                loaderId = loaderIdCompany;
            } else if (craftId != -1L) {
                loaderId = loaderIdCraft;
            } else {
                Logging.INSTANCE.debug(LOG, "processDependencyData. No values set yet -> nothing to do");
                return;
            }
        }

        // A loader id matching none of the three adds nothing to waitingForResult but still posts
        // an event with that id.
        if (loaderId == loaderIdCompany) {
            waitingForResult.add(loaderIdCraft);
            waitingForResult.add(loaderIdOrder);
        } else if (loaderId == loaderIdCraft) {
            waitingForResult.add(loaderIdCompany);
            waitingForResult.add(loaderIdOrder);
        } else if (loaderId == loaderIdOrder) {
            waitingForResult.add(loaderIdCompany);
            waitingForResult.add(loaderIdCraft);
        }

        Logging.INSTANCE.info(LOG, "DependencyChangeRequested for loader {}. Company={}, Craft={}, Order={}", loaderId, companyId, craftId, orderId);
        // The event carries all three current ids, so each listener can filter its own data by the
        // other two.
        bus.post(DependencyChangeRequestedEvent.dependencySelectedEvent(loaderId, new HashSet<>(waitingForResult), companyId, craftId, orderId));
    }
}
