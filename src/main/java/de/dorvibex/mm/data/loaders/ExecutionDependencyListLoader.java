/*
 * Loads the company, craft and order lists that a dependent selection screen offers for the
 * current project, and reloads them on event-bus events. The loader keeps the current selection
 * and a dependency switch as mutable state; the subscriber methods change that state and call
 * onContentChanged, which makes the loader run loadInBackground again. When the switch is on,
 * applyDependencyRestrictions narrows each list by the ids picked in the other two. Each list is
 * then cleaned of inactive or deleted entries, except the one still selected, which is kept and
 * marked in its display name. Finally, placeholder rows are prepended.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Ordering;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Defaults;
import de.dorvibex.mm.core.constants.DependencySwitchChangedEvent;
import de.dorvibex.mm.core.constants.Loaders;
import de.dorvibex.mm.core.controllers.CompanyComparator;
import de.dorvibex.mm.core.controllers.UsageBasedComparator;
import de.dorvibex.mm.core.events.DependencyChangeRequestedEvent;
import de.dorvibex.mm.core.events.DependencyClearRequestedEvent;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.data.IRemovableDeletableEntity;
import de.dorvibex.mm.data.models.Company;
import de.dorvibex.mm.data.models.CompanyDao;
import de.dorvibex.mm.data.models.Craft;
import de.dorvibex.mm.data.models.CraftDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Order;
import de.dorvibex.mm.data.models.OrderDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.UsageCounterView;
import de.dorvibex.mm.data.models.UsageCounterViewDao;
import de.dorvibex.mm.util.Logging;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExecutionDependencyListLoader extends BaseLoader<ExecutionDependencyListLoader.Result> {
  private static final Logger LOG = LoggerFactory.getLogger(ExecutionDependencyListLoader.class);

  /**
   * When true, a "no selection" row and a "diverse" row are prepended to each non-empty list;
   * otherwise only the "no selection" row is.
   */
  private final boolean includeMultiSelectItems;
  private final String diverseSelectionDisplayName;
  private final String inactiveString;
  private final String deletedString;
  private final String noSelectionDisplayName;
  /**
   * Stays null until the first load or project event. A null value makes loadInBackground read it
   * from the session's project.
   */
  private Long projectId;
  private boolean isDependencyActive;
  private Long selectedCompanyId = -1L;
  private Long selectedCraftId = -1L;
  private Long selectedOrderId;
  /**
   * Id of the loader whose selection changed last, or -1 after a switch change; it is only
   * recorded and logged here.
   */
  private int lastSelected;
  /**
   * Handed to the UI through Result. It is set by the change and switch events, and cleared by the
   * clear event.
   */
  private boolean useAutoSelection = false;

  protected ExecutionDependencyListLoader(Context context, boolean isInitialActive, Long companyId, Long craftId,
                                          Long orderId, boolean includeMultiSelectItems) {
    super(context);
    isDependencyActive = isInitialActive;
    this.includeMultiSelectItems = includeMultiSelectItems;

    selectedCompanyId = companyId;
    selectedCraftId = craftId;
    selectedOrderId = orderId;

    inactiveString = context.getString(R.string.fault_entry_inactive_item);
    deletedString = context.getString(R.string.fault_entry_deleted_item);
    diverseSelectionDisplayName = context.getString(R.string.fault_entry_diverse_label);
    noSelectionDisplayName = "";
  }

  @Override
  public Result loadInBackground() {
    // With no cached project id and no project in the session, the load returns null instead of a
    // Result.
    if (projectId == null) {
      final Project project = AppState.getInstance().getSession().getProject();
      if (project == null) {
        return null;
      } else {
        projectId = AppState.getInstance().getSession().getProject().getId();
      }
    }

    Logging.INSTANCE.debug(LOG, "Loading for project={}, company={}, craft={}, order={}, lastSelected={}", projectId, selectedCompanyId,
        selectedCraftId, selectedOrderId, lastSelected);

    final DaoSession daoSession = AppState.getInstance().getDaoSession();
    final CompanyDao companyDao = daoSession.getCompanyDao();
    final CraftDao craftDao = daoSession.getCraftDao();
    final OrderDao orderDao = daoSession.getOrderDao();

    final QueryBuilder<Company> companyQuery = companyDao.queryBuilder()
        .where(CompanyDao.Properties.ProjectId.eq(projectId));
    final QueryBuilder<Craft> craftQuery = craftDao.queryBuilder()
        .where(CraftDao.Properties.ProjectId.eq(projectId));
    final QueryBuilder<Order> orderQuery = orderDao.queryBuilder()
        .where(OrderDao.Properties.ProjectId.eq(projectId));

    // When the dependency switch is on, this becomes false. orderCompanies then limits usage
    // counters to the companies the restricted query returned.
    boolean showActiveOnly = true;

    if (isDependencyActive) {
      applyDependencyRestrictions(companyQuery, craftQuery, orderQuery);
      showActiveOnly = false;
    }

    final List<Company> companyResult = companyQuery.distinct().list();
    Logging.INSTANCE.debug(LOG, "Company result size: {}", companyResult.size());
    // orderedSize is the number of leading companies that came from the usage ranking. It is 0
    // when nothing was ranked, or when every company was ranked.
    final int orderedSize = orderCompanies(companyResult, showActiveOnly);
    deleteInactiveDeletedCompanies(companyResult, selectedCompanyId);
    // Separators are inserted back to front so the first insert does not shift the second. For
    // example, with orderedSize 3 the list reads: frequent separator, three ranked companies,
    // alphabetical separator, then the rest.
    if (orderedSize > 0) {
      final Company frequentSeparator = new Company(-5L);
      final Company alphaSeparator = new Company(-4L);
      alphaSeparator.setDisplayName(getContext().getString(R.string.list_separator_title_alphabetically));
      frequentSeparator.setDisplayName(getContext().getString(R.string.list_separator_title_frequently));
      companyResult.add(orderedSize, alphaSeparator);
      companyResult.add(0, frequentSeparator);
    }
    // Each insert goes at index 0, so the "no selection" row ends up first and the "diverse" row
    // second, above any separators.
    if (includeMultiSelectItems && companyResult.size() > 0) {
      final Company diverseCompanyItem = new Company(Defaults.DIVERSE_VALUE);
      diverseCompanyItem.setDisplayName(diverseSelectionDisplayName);
      companyResult.add(0, diverseCompanyItem);
      final Company noCompanyItem = new Company(Defaults.NO_SELECTION_ID);
      noCompanyItem.setDisplayName(noSelectionDisplayName);
      companyResult.add(0, noCompanyItem);
    } else if (companyResult.size() > 0) {
      companyResult.add(0, new Company(Defaults.NO_SELECTION_ID));
    }

    // Crafts are sorted by name in the query, not by usage.
    final List<Craft> craftResult = craftQuery.orderAsc(CraftDao.Properties.DisplayName).distinct().list();
    Logging.INSTANCE.debug(LOG, "Craft result size: {}", craftResult.size());
    deleteInactiveDeletedCrafts(craftResult, selectedCraftId);
    if (includeMultiSelectItems && craftResult.size() > 0) {
      final Craft diverseCraftItem = new Craft(Defaults.DIVERSE_VALUE);
      diverseCraftItem.setDisplayName(diverseSelectionDisplayName);
      craftResult.add(0, diverseCraftItem);
      final Craft noCraftItem = new Craft(Defaults.NO_SELECTION_ID);
      noCraftItem.setDisplayName(noSelectionDisplayName);
      craftResult.add(0, noCraftItem);
    } else if (craftResult.size() > 0) {
      craftResult.add(0, new Craft(Defaults.NO_SELECTION_ID));
    }

    // Orders are sorted active first, then not-deleted first, then by name.
    final List<Order> orderResult = orderQuery.orderDesc(OrderDao.Properties.IsActive)
        .orderAsc(OrderDao.Properties.IsDeleted)
        .orderAsc(OrderDao.Properties.DisplayName)
        .distinct().list();
    Logging.INSTANCE.debug(LOG, "Order result size: {}", orderResult.size());
    deleteInactiveDeletedOrders(orderResult, selectedOrderId);
    if (includeMultiSelectItems && orderResult.size() > 0) {
      final Order diverseOrderItem = new Order(Defaults.DIVERSE_VALUE);
      diverseOrderItem.setDisplayName(diverseSelectionDisplayName);
      orderResult.add(0, diverseOrderItem);
      final Order noOrderItem = new Order(Defaults.NO_SELECTION_ID);
      noOrderItem.setDisplayName(noSelectionDisplayName);
      orderResult.add(0, noOrderItem);
    } else if (orderResult.size() > 0) {
      orderResult.add(0, new Order(Defaults.NO_SELECTION_ID));
    }

    return new Result(companyResult, craftResult, orderResult, useAutoSelection);
  }

  /**
   * Drops orders that are deleted, removed or inactive, unless the order is the selected one. The
   * selected order is detached from the DAO session so that the marker appended to its display
   * name stays on this copy only.
   */
  private void deleteInactiveDeletedOrders(final List<Order> elementList, final Long selectedId) {
    for (int i = 0; i < elementList.size(); ++i) {
      final Order element = elementList.get(i);
      if (element.getIsDeleted() || element.getIsRemoved() || !element.getIsActive()) {
        if (!Objects.equals(element.getId(), selectedId)) {
          // Removing shifts later elements left, so i is stepped back to check the element that
          // moved into this slot.
          elementList.remove(element);
          --i;
        } else {
          AppState.getInstance().getDaoSession().getOrderDao().detach(element);
          applyInactiveDeletedMarker(element);
        }
      }
    }
  }

  /**
   * Works like the order version, for companies. It returns the same list it was given, changed in
   * place.
   */
  private List<Company> deleteInactiveDeletedCompanies(final List<Company> elementList, final Long selectedId) {
    for (int i = 0; i < elementList.size(); ++i) {
      final Company element = elementList.get(i);
      if (element.getIsDeleted() || element.getIsRemoved() || !element.getIsActive()) {
        if (!Objects.equals(element.getId(), selectedId)) {
          elementList.remove(element);
          --i;
        } else {
          AppState.getInstance().getDaoSession().getCompanyDao().detach(element);
          applyInactiveDeletedMarker(element);
        }
      }
    }
    return elementList;
  }

  /**
   * Crafts are judged only by their removed flag. A kept, selected craft gets only the deleted
   * marker, never the inactive one.
   */
  private List<Craft> deleteInactiveDeletedCrafts(final List<Craft> craftResult, Long selectedId) {
    for (int i = 0; i < craftResult.size(); ++i) {
      final Craft element = craftResult.get(i);
      if (element.getIsRemoved()) {
        if (!Objects.equals(element.getId(), selectedId)) {
          craftResult.remove(element);
          --i;
        } else {
          AppState.getInstance().getDaoSession().getCraftDao().detach(element);
          element.setDisplayName(element + " " + deletedString);
        }
      }
    }
    return craftResult;
  }

  /**
   * Stores only the id that belongs to the source loader; the event's other ids are ignored. Any
   * other source id changes no selection but still triggers a reload.
   */
  @Subscribe
  public void onDependencyChangeRequested(final DependencyChangeRequestedEvent event) {
    lastSelected = event.sourceLoaderId;
    switch (event.sourceLoaderId) {
      case Loaders.CRAFTS:
        selectedCraftId = event.craftId;
        break;
      case Loaders.COMPANIES:
        selectedCompanyId = event.companyId;
        break;
      case Loaders.ORDERS:
        selectedOrderId = event.orderId;
        break;
    }
    useAutoSelection = event.useAutoSelection;
    onContentChanged();
  }

  @Subscribe
  public void onDependencyClearRequested(final DependencyClearRequestedEvent event) {
    selectedCompanyId = -1L;
    selectedCraftId = -1L;
    selectedOrderId = -1L;
    useAutoSelection = false;
    onContentChanged();
  }

  @Subscribe
  public void onDependencySwitchChanged(final DependencySwitchChangedEvent event) {
    if (isDependencyActive != event.isActive) {
      isDependencyActive = event.isActive;
      lastSelected = -1;
      useAutoSelection = event.companyId > 0 || event.craftId > 0 || event.orderId > 0;
      onContentChanged();
    }
  }

  @Subscribe
  public void onProjectSelected(final ProjectSelectedChangedEvent event) {
    // With no project, projectId becomes -1 instead of null, so the next load queries for project
    // -1 and does not fall back to the session.
    if (event.project == null) {
      projectId = -1L;
      selectedCompanyId = -1L;
      selectedCraftId = -1L;
      selectedOrderId = -1L;
      onContentChanged();
    } else {
      final long newProjectId = event.project.getId();
      // A long is compared with a Long here. A projectId that is still null counts as a different
      // project.
      if (!Objects.equals(newProjectId, projectId)) {
        projectId = newProjectId;
        selectedCompanyId = -1L;
        selectedCraftId = -1L;
        selectedOrderId = -1L;
        onContentChanged();
      }
    }
  }

  /**
   * Each selected id above 0 narrows the other two queries, never its own. For example, with only
   * craft 7 selected, companies are joined to orders whose craft is 7, orders are filtered to
   * craft 7, and crafts stay unfiltered. Null or non-positive ids add nothing.
   */
  private void applyDependencyRestrictions(final QueryBuilder<Company> companyQuery,
                                           final QueryBuilder<Craft> craftQuery,
                                           final QueryBuilder<Order> orderQuery) {
    if (selectedOrderId != null && selectedOrderId > 0) {
      Logging.INSTANCE.debug(LOG, "Filtering by DependentOrder {}", selectedOrderId);
      companyQuery.join(CompanyDao.Properties.Id, Order.class, OrderDao.Properties.CompanyId)
          .where(OrderDao.Properties.Id.eq(selectedOrderId));
      craftQuery.join(CraftDao.Properties.Id, Order.class, OrderDao.Properties.CraftId)
          .where(OrderDao.Properties.Id.eq(selectedOrderId));
    }
    if (selectedCraftId != null && selectedCraftId > 0) {
      Logging.INSTANCE.debug(LOG, "Filtering by DependentCraft {}", selectedCraftId);
      companyQuery.join(CompanyDao.Properties.Id, Order.class, OrderDao.Properties.CompanyId)
          .where(OrderDao.Properties.CraftId.eq(selectedCraftId));
      orderQuery.where(OrderDao.Properties.CraftId.eq(selectedCraftId));
    }
    if (selectedCompanyId != null && selectedCompanyId > 0) {
      Logging.INSTANCE.debug(LOG, "Filtering by DependentCompany {}", selectedCompanyId);
      craftQuery.join(CraftDao.Properties.Id, Order.class, OrderDao.Properties.CraftId)
          .where(OrderDao.Properties.CompanyId.eq(selectedCompanyId));
      orderQuery.where(OrderDao.Properties.CompanyId.eq(selectedCompanyId));
    }
  }

  /**
   * A deleted or removed entity gets the deleted marker and returns early, so it never also gets
   * the inactive marker.
   */
  private void applyInactiveDeletedMarker(final IRemovableDeletableEntity element) {
    if (element.getIsDeleted() || element.getIsRemoved()) {
      element.setDisplayName(element.getDisplayName() + " " + deletedString);
      Logging.INSTANCE.debug(LOG, "Entity {} {} is deleted and gets marked", element.getId(), element.getDisplayName());
      return;
    }
    if (!element.getIsActive()) {
      element.setDisplayName(element.getDisplayName() + " " + inactiveString);
      Logging.INSTANCE.debug(LOG, "Entity {} {} is not active and gets marked", element.getId(), element.getDisplayName());
    }
  }

  private void applyInactiveDeletedMarkerCompanies(List<Company> companyResult) {
    for (final Company element : companyResult) {
      applyInactiveDeletedMarker(element);
    }
  }

  private void applyInactiveDeletedMarkerCrafts(List<Craft> craftResult) {
    for (final Craft element : craftResult) {
      if (element.getIsRemoved()) {
        element.setDisplayName(element.getDisplayName() + " " + deletedString);
        Logging.INSTANCE.debug(LOG, "Entity {} {} is deleted and gets marked", element.getId(), element.getDisplayName());
      }
    }
  }

  private void applyInactiveDeletedMarkerOrders(List<Order> orderResult) {
    for (final Order element : orderResult) {
      applyInactiveDeletedMarker(element);
    }
  }

  @SuppressWarnings("ConstantConditions")
  private int orderCompanies(final List<Company> elementList, final boolean showActiveOnly) {
    Comparator<Company> comparator;
    final DaoSession daoSession = AppState.getInstance().getDaoSession();

    QueryBuilder<UsageCounterView> builder = daoSession.getUsageCounterViewDao()
        .queryBuilder();
    final WhereCondition projectCondition = UsageCounterViewDao.Properties.ProjectId.eq(projectId);
    builder = builder.where(projectCondition);
    builder = builder.where(UsageCounterViewDao.Properties.Type.eq(2));

    if (!showActiveOnly) {
      // Collects the ids of the companies that are already in the list, so that when the
      // dependency switch is on, only their counters count.
      final ImmutableList<Long> companyIds = FluentIterable
          .from(elementList)
          .transform(new Function<Company, Long>() {
            @Override
            @Nullable
            public Long apply(@Nullable Company company) {
              return company.getId();
            }
          })
          .toList();
      builder = builder.where(UsageCounterViewDao.Properties.EntityId.in(companyIds));
    }

    final List<UsageCounterView> usageCounters = builder.orderDesc(UsageCounterViewDao.Properties.Counter).limit(5).list();

    int frequentlyUsedCount = 0;
    if (usageCounters.size() > 0) {
      // ImmutableMap.Builder.build throws on a duplicate key, so two counter rows for the same
      // entity id would make the load fail.
      final ImmutableMap.Builder<Long, Integer> indexMapBuilder = ImmutableMap.builder();
      for (final UsageCounterView usageCounter : usageCounters) {
        indexMapBuilder.put(usageCounter.getEntityId(), usageCounter.getCounter());
      }
      final ImmutableMap<Long, Integer> indexMap = indexMapBuilder.build();
      // Companies are ordered by the usage comparator over the id-to-counter map, with
      // CompanyComparator breaking ties.
      comparator = Ordering.from(new UsageBasedComparator(indexMap))
          .compound(new CompanyComparator());
      // For example, 8 companies with 3 counters gives 3. With 3 companies and 3 counters the
      // result is 0, so no separators are added.
      frequentlyUsedCount = elementList.size() > usageCounters.size() ? usageCounters.size() : 0;
    } else {
      comparator = new CompanyComparator();
    }
    Collections.sort(elementList, comparator);
    return frequentlyUsedCount;
  }

  /**
   * Holds the three lists built by loadInBackground as given, placeholders included, plus the
   * auto-selection flag.
   */
  public static class Result {
    public final List<Company> companies;
    public final List<Craft> crafts;
    public final List<Order> orders;
    public final boolean useAutoSelection;

    private Result(final List<Company> companies, final List<Craft> crafts, final List<Order> orders, boolean useAutoSelection) {
      this.companies = companies;
      this.crafts = crafts;
      this.orders = orders;
      this.useAutoSelection = useAutoSelection;
    }
  }

  /**
   * Ids that are never set stay null, and the dependency switch defaults to off. build passes
   * these values straight to the constructor.
   */
  public static class Builder {
    private boolean includeMultiSelectItems;
    private boolean isDependencyActive;
    private Long companyId;
    private Long craftId;
    private Long orderId;

    public ExecutionDependencyListLoader build(final Context context) {
      return new ExecutionDependencyListLoader(context, isDependencyActive, companyId, craftId, orderId, includeMultiSelectItems);
    }

    public Builder includeMultiSelectItems() {
      includeMultiSelectItems = true;
      return this;
    }

    public Builder setCompanyId(final Long companyId) {
      this.companyId = companyId;
      return this;
    }

    public Builder setCraftId(final Long craftId) {
      this.craftId = craftId;
      return this;
    }

    public Builder setDependencyActive(final boolean isDependencyActive) {
      this.isDependencyActive = isDependencyActive;
      return this;
    }

    public Builder setOrderId(final Long orderId) {
      this.orderId = orderId;
      return this;
    }
  }
}
