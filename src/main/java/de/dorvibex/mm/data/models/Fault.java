/*
 * Holds one FAULTS row as a Parcelable object. It carries 69 column values, from ids, numbers,
 * descriptions, costs, texts, dates and options to foreign keys, plan position and audit and sync
 * state, plus 16 lazily loaded to-one relations. Each relation getter compares its cached key with
 * the current foreign-key field and asks the session's matching DAO to load the target only when
 * the two differ. Each relation setter writes the object, the foreign key and the cached key
 * together. The Parcel constructor and writeToParcel copy only the column values, in one fixed
 * order, so an unparcelled Fault has no session and no resolved relations.
 */
package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IIdEntity;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "FAULTS".
 */
public class Fault implements IIdEntity, Parcelable {

    /**
     * Null until the row is inserted; afterwards it holds the local primary key.
     */
    private Long id;
    private Long projectId;
    /**
     * Unlike in the other entities, mmId here is a nullable Long.
     */
    private Long mmId;
    private Double number1;
    private String number2;
    private String desc11;
    private String desc12;
    private String desc13;
    private String desc21;
    private String desc22;
    private String desc23;
    private Double cost1;
    private Double cost2;
    private Double cost3;
    private Double cost4;
    private Double cost5;
    private String text1;
    private String text2;
    private String text3;
    /**
     * Dates cross a Parcel as epoch milliseconds; see readDate.
     */
    private java.util.Date date1;
    private java.util.Date date2;
    private java.util.Date date3;
    /**
     * The options are nullable Boolean, so each one has three states: true, false and null.
     */
    private Boolean opt1;
    private Boolean opt2;
    private Boolean opt3;
    private Boolean opt4;
    private Boolean opt5;
    private Boolean opt6;
    private Boolean opt7;
    private Boolean opt8;
    private Boolean opt9;
    /**
     * Each foreign-key id from here on pairs with a relation field further down. Changing an id
     * directly makes the matching getter load again on its next call.
     */
    private Long structureId;
    private Long craftId;
    private Long companyId;
    private Long orderId;
    private Long contactCoId;
    private Long contactCtId;
    private Long contactScId;
    private Long classification1Id;
    private Long classification2Id;
    private Long classification3Id;
    private Long classification4Id;
    private Long userDefined1Id;
    private Long userDefined2Id;
    private Long costsCompanyId;
    private Long costsOrderId;
    private Boolean isVisibleForCO;
    private Boolean isVisibleForCT;
    private Float planPositionX;
    private Float planPositionY;
    private Long planMmId;
    private String creator;
    private String modifier;
    private java.util.Date createdOn;
    private java.util.Date modifiedOn;
    private java.util.Date locallyModifiedOn;
    private Boolean isComplete;
    /**
     * syncId, syncOn and the two status ints are plain columns; no method in this class changes
     * them.
     */
    private String syncId;
    private java.util.Date syncOn;
    /**
     * syncStatus and validationStatus are primitive ints. They parcel with writeInt and readInt
     * rather than as tagged values, and they cannot be null.
     */
    private int syncStatus;
    private int validationStatus;
    /**
     * isDeletePending and isNew are primitive and parcel as a single byte, 1 or 0.
     */
    private boolean isDeletePending;
    private String lastError;
    private Long lastActivityCo;
    private Long lastActivityCt;
    private boolean isNew;
    private String number2Prefix;
    private Long attributeId;
    private String uniqueId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FaultDao myDao;

    /**
     * Each relation pairs the cached object with the key it was resolved for. The key field is
     * transient and not parcelled, so after construction or unparcelling it is null and the first
     * getter call loads the target.
     */
    private Project project;
    private transient Long project__resolvedKey;

    private Structure structure;
    private transient Long structure__resolvedKey;

    private Craft craft;
    private transient Long craft__resolvedKey;

    private Company company;
    private transient Long company__resolvedKey;

    private Order order;
    private transient Long order__resolvedKey;

    /**
     * Three Contact relations, each with its own key field and cache, so CO, CT and SC can point
     * to different contacts or to the same one.
     */
    private Contact contactCO;
    private transient Long contactCO__resolvedKey;

    private Contact contactCT;
    private transient Long contactCT__resolvedKey;

    private Contact contactSC;
    private transient Long contactSC__resolvedKey;

    private Classification classification1;
    private transient Long classification1__resolvedKey;

    private Classification classification2;
    private transient Long classification2__resolvedKey;

    private Classification classification3;
    private transient Long classification3__resolvedKey;

    private Classification classification4;
    private transient Long classification4__resolvedKey;

    private UserDefined userDefined1;
    private transient Long userDefined1__resolvedKey;

    private UserDefined userDefined2;
    private transient Long userDefined2__resolvedKey;

    /**
     * costsCompany and costsOrder use the same target types as company and order but have separate
     * keys and caches.
     */
    private Company costsCompany;
    private transient Long costsCompany__resolvedKey;

    private Order costsOrder;
    private transient Long costsOrder__resolvedKey;


    /**
     * Every field stays null, 0 or false, and relations can load only once a session is attached.
     */
    public Fault() {
    }

    public Fault(Long id) {
        this.id = id;
    }

    /**
     * The arguments come in the same order as the fields are declared; the long list is
     * positional, so swapping two values of the same type compiles silently.
     */
    public Fault(Long id, Long projectId, Long mmId, Double number1, String number2, String desc11, String desc12, String desc13, String desc21, String desc22, String desc23, Double cost1, Double cost2, Double cost3, Double cost4, Double cost5, String text1, String text2, String text3, java.util.Date date1, java.util.Date date2, java.util.Date date3, Boolean opt1, Boolean opt2, Boolean opt3, Boolean opt4, Boolean opt5, Boolean opt6, Boolean opt7, Boolean opt8, Boolean opt9, Long structureId, Long craftId, Long companyId, Long orderId, Long contactCoId, Long contactCtId, Long contactScId, Long classification1Id, Long classification2Id, Long classification3Id, Long classification4Id, Long userDefined1Id, Long userDefined2Id, Long costsCompanyId, Long costsOrderId, Boolean isVisibleForCO, Boolean isVisibleForCT, Float planPositionX, Float planPositionY, Long planMmId, String creator, String modifier, java.util.Date createdOn, java.util.Date modifiedOn, java.util.Date locallyModifiedOn, Boolean isComplete, String syncId, java.util.Date syncOn, int syncStatus, int validationStatus, boolean isDeletePending, String lastError, Long lastActivityCo, Long lastActivityCt, boolean isNew, String number2Prefix, Long attributeId, String uniqueId) {
        this.id = id;
        this.projectId = projectId;
        this.mmId = mmId;
        this.number1 = number1;
        this.number2 = number2;
        this.desc11 = desc11;
        this.desc12 = desc12;
        this.desc13 = desc13;
        this.desc21 = desc21;
        this.desc22 = desc22;
        this.desc23 = desc23;
        this.cost1 = cost1;
        this.cost2 = cost2;
        this.cost3 = cost3;
        this.cost4 = cost4;
        this.cost5 = cost5;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.date1 = date1;
        this.date2 = date2;
        this.date3 = date3;
        this.opt1 = opt1;
        this.opt2 = opt2;
        this.opt3 = opt3;
        this.opt4 = opt4;
        this.opt5 = opt5;
        this.opt6 = opt6;
        this.opt7 = opt7;
        this.opt8 = opt8;
        this.opt9 = opt9;
        this.structureId = structureId;
        this.craftId = craftId;
        this.companyId = companyId;
        this.orderId = orderId;
        this.contactCoId = contactCoId;
        this.contactCtId = contactCtId;
        this.contactScId = contactScId;
        this.classification1Id = classification1Id;
        this.classification2Id = classification2Id;
        this.classification3Id = classification3Id;
        this.classification4Id = classification4Id;
        this.userDefined1Id = userDefined1Id;
        this.userDefined2Id = userDefined2Id;
        this.costsCompanyId = costsCompanyId;
        this.costsOrderId = costsOrderId;
        this.isVisibleForCO = isVisibleForCO;
        this.isVisibleForCT = isVisibleForCT;
        this.planPositionX = planPositionX;
        this.planPositionY = planPositionY;
        this.planMmId = planMmId;
        this.creator = creator;
        this.modifier = modifier;
        this.createdOn = createdOn;
        this.modifiedOn = modifiedOn;
        this.locallyModifiedOn = locallyModifiedOn;
        this.isComplete = isComplete;
        this.syncId = syncId;
        this.syncOn = syncOn;
        this.syncStatus = syncStatus;
        this.validationStatus = validationStatus;
        this.isDeletePending = isDeletePending;
        this.lastError = lastError;
        this.lastActivityCo = lastActivityCo;
        this.lastActivityCt = lastActivityCt;
        this.isNew = isNew;
        this.number2Prefix = number2Prefix;
        this.attributeId = attributeId;
        this.uniqueId = uniqueId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // null clears myDao, so relation loading on a cache miss and delete, update and refresh
        // all throw DaoException.
        myDao = daoSession != null ? daoSession.getFaultDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getMmId() {
        return mmId;
    }

    public void setMmId(Long mmId) {
        this.mmId = mmId;
    }

    public Double getNumber1() {
        return number1;
    }

    public void setNumber1(Double number1) {
        this.number1 = number1;
    }

    public String getNumber2() {
        return number2;
    }

    public void setNumber2(String number2) {
        this.number2 = number2;
    }

    public String getDesc11() {
        return desc11;
    }

    public void setDesc11(String desc11) {
        this.desc11 = desc11;
    }

    public String getDesc12() {
        return desc12;
    }

    public void setDesc12(String desc12) {
        this.desc12 = desc12;
    }

    public String getDesc13() {
        return desc13;
    }

    public void setDesc13(String desc13) {
        this.desc13 = desc13;
    }

    public String getDesc21() {
        return desc21;
    }

    public void setDesc21(String desc21) {
        this.desc21 = desc21;
    }

    public String getDesc22() {
        return desc22;
    }

    public void setDesc22(String desc22) {
        this.desc22 = desc22;
    }

    public String getDesc23() {
        return desc23;
    }

    public void setDesc23(String desc23) {
        this.desc23 = desc23;
    }

    public Double getCost1() {
        return cost1;
    }

    public void setCost1(Double cost1) {
        this.cost1 = cost1;
    }

    public Double getCost2() {
        return cost2;
    }

    public void setCost2(Double cost2) {
        this.cost2 = cost2;
    }

    public Double getCost3() {
        return cost3;
    }

    public void setCost3(Double cost3) {
        this.cost3 = cost3;
    }

    public Double getCost4() {
        return cost4;
    }

    public void setCost4(Double cost4) {
        this.cost4 = cost4;
    }

    public Double getCost5() {
        return cost5;
    }

    public void setCost5(Double cost5) {
        this.cost5 = cost5;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public java.util.Date getDate1() {
        return date1;
    }

    public void setDate1(java.util.Date date1) {
        this.date1 = date1;
    }

    public java.util.Date getDate2() {
        return date2;
    }

    public void setDate2(java.util.Date date2) {
        this.date2 = date2;
    }

    public java.util.Date getDate3() {
        return date3;
    }

    public void setDate3(java.util.Date date3) {
        this.date3 = date3;
    }

    public Boolean getOpt1() {
        return opt1;
    }

    public void setOpt1(Boolean opt1) {
        this.opt1 = opt1;
    }

    public Boolean getOpt2() {
        return opt2;
    }

    public void setOpt2(Boolean opt2) {
        this.opt2 = opt2;
    }

    public Boolean getOpt3() {
        return opt3;
    }

    public void setOpt3(Boolean opt3) {
        this.opt3 = opt3;
    }

    public Boolean getOpt4() {
        return opt4;
    }

    public void setOpt4(Boolean opt4) {
        this.opt4 = opt4;
    }

    public Boolean getOpt5() {
        return opt5;
    }

    public void setOpt5(Boolean opt5) {
        this.opt5 = opt5;
    }

    public Boolean getOpt6() {
        return opt6;
    }

    public void setOpt6(Boolean opt6) {
        this.opt6 = opt6;
    }

    public Boolean getOpt7() {
        return opt7;
    }

    public void setOpt7(Boolean opt7) {
        this.opt7 = opt7;
    }

    public Boolean getOpt8() {
        return opt8;
    }

    public void setOpt8(Boolean opt8) {
        this.opt8 = opt8;
    }

    public Boolean getOpt9() {
        return opt9;
    }

    public void setOpt9(Boolean opt9) {
        this.opt9 = opt9;
    }

    public Long getStructureId() {
        return structureId;
    }

    public void setStructureId(Long structureId) {
        this.structureId = structureId;
    }

    public Long getCraftId() {
        return craftId;
    }

    public void setCraftId(Long craftId) {
        this.craftId = craftId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getContactCoId() {
        return contactCoId;
    }

    public void setContactCoId(Long contactCoId) {
        this.contactCoId = contactCoId;
    }

    public Long getContactCtId() {
        return contactCtId;
    }

    public void setContactCtId(Long contactCtId) {
        this.contactCtId = contactCtId;
    }

    public Long getContactScId() {
        return contactScId;
    }

    public void setContactScId(Long contactScId) {
        this.contactScId = contactScId;
    }

    public Long getClassification1Id() {
        return classification1Id;
    }

    public void setClassification1Id(Long classification1Id) {
        this.classification1Id = classification1Id;
    }

    public Long getClassification2Id() {
        return classification2Id;
    }

    public void setClassification2Id(Long classification2Id) {
        this.classification2Id = classification2Id;
    }

    public Long getClassification3Id() {
        return classification3Id;
    }

    public void setClassification3Id(Long classification3Id) {
        this.classification3Id = classification3Id;
    }

    public Long getClassification4Id() {
        return classification4Id;
    }

    public void setClassification4Id(Long classification4Id) {
        this.classification4Id = classification4Id;
    }

    public Long getUserDefined1Id() {
        return userDefined1Id;
    }

    public void setUserDefined1Id(Long userDefined1Id) {
        this.userDefined1Id = userDefined1Id;
    }

    public Long getUserDefined2Id() {
        return userDefined2Id;
    }

    public void setUserDefined2Id(Long userDefined2Id) {
        this.userDefined2Id = userDefined2Id;
    }

    public Long getCostsCompanyId() {
        return costsCompanyId;
    }

    public void setCostsCompanyId(Long costsCompanyId) {
        this.costsCompanyId = costsCompanyId;
    }

    public Long getCostsOrderId() {
        return costsOrderId;
    }

    public void setCostsOrderId(Long costsOrderId) {
        this.costsOrderId = costsOrderId;
    }

    public Boolean getIsVisibleForCO() {
        return isVisibleForCO;
    }

    public void setIsVisibleForCO(Boolean isVisibleForCO) {
        this.isVisibleForCO = isVisibleForCO;
    }

    public Boolean getIsVisibleForCT() {
        return isVisibleForCT;
    }

    public void setIsVisibleForCT(Boolean isVisibleForCT) {
        this.isVisibleForCT = isVisibleForCT;
    }

    public Float getPlanPositionX() {
        return planPositionX;
    }

    public void setPlanPositionX(Float planPositionX) {
        this.planPositionX = planPositionX;
    }

    public Float getPlanPositionY() {
        return planPositionY;
    }

    public void setPlanPositionY(Float planPositionY) {
        this.planPositionY = planPositionY;
    }

    public Long getPlanMmId() {
        return planMmId;
    }

    public void setPlanMmId(Long planMmId) {
        this.planMmId = planMmId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public java.util.Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(java.util.Date createdOn) {
        this.createdOn = createdOn;
    }

    public java.util.Date getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(java.util.Date modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public java.util.Date getLocallyModifiedOn() {
        return locallyModifiedOn;
    }

    public void setLocallyModifiedOn(java.util.Date locallyModifiedOn) {
        this.locallyModifiedOn = locallyModifiedOn;
    }

    public Boolean getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(Boolean isComplete) {
        this.isComplete = isComplete;
    }

    public String getSyncId() {
        return syncId;
    }

    public void setSyncId(String syncId) {
        this.syncId = syncId;
    }

    public java.util.Date getSyncOn() {
        return syncOn;
    }

    public void setSyncOn(java.util.Date syncOn) {
        this.syncOn = syncOn;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public int getValidationStatus() {
        return validationStatus;
    }

    public void setValidationStatus(int validationStatus) {
        this.validationStatus = validationStatus;
    }

    public boolean getIsDeletePending() {
        return isDeletePending;
    }

    public void setIsDeletePending(boolean isDeletePending) {
        this.isDeletePending = isDeletePending;
    }

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public Long getLastActivityCo() {
        return lastActivityCo;
    }

    public void setLastActivityCo(Long lastActivityCo) {
        this.lastActivityCo = lastActivityCo;
    }

    public Long getLastActivityCt() {
        return lastActivityCt;
    }

    public void setLastActivityCt(Long lastActivityCt) {
        this.lastActivityCt = lastActivityCt;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getNumber2Prefix() {
        return number2Prefix;
    }

    public void setNumber2Prefix(String number2Prefix) {
        this.number2Prefix = number2Prefix;
    }

    public Long getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(Long attributeId) {
        this.attributeId = attributeId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /** To-one relationship, resolved on first access. */
    public Project getProject() {
        // The key is read once, so the comparison, the load and the cached key all use the same
        // value.
        Long __key = this.projectId;
        // Loads when nothing is cached or the key has changed since the last load. For example,
        // after a load for projectId 5 the cache key is 5; setting projectId to 6 makes the next
        // call load project 6. A null projectId keeps the cache key null, so this branch runs on
        // every call.
        if (project__resolvedKey == null || !project__resolvedKey.equals(__key)) {
            // Reached only on a cache miss, so a detached Fault whose relation was already
            // resolved, or set through setProject, still returns the cached object.
            __throwIfDetached();
            ProjectDao targetDao = daoSession.getProjectDao();
            // The load runs outside the lock; only the two assignments below are made together
            // under it.
            Project projectNew = targetDao.load(__key);
            // Takes the same lock as setProject, so a load result and a setter call never
            // interleave their two writes.
            synchronized (this) {
                project = projectNew;
            	project__resolvedKey = __key;
            }
        }
        return project;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setProject(Project project) {
        // Uses the object's id as the new projectId and marks it resolved, so the next getProject
        // returns this object without a database load. A null project, or one not yet inserted (id
        // null), leaves projectId and the cache key null, so the getter goes down the load path
        // again.
        synchronized (this) {
            this.project = project;
            projectId = project == null ? null : project.getId();
            project__resolvedKey = projectId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Structure getStructure() {
        // Same lazy pattern as getProject, keyed by structureId and loaded through the session's
        // StructureDao.
        Long __key = this.structureId;
        if (structure__resolvedKey == null || !structure__resolvedKey.equals(__key)) {
            __throwIfDetached();
            StructureDao targetDao = daoSession.getStructureDao();
            Structure structureNew = targetDao.load(__key);
            synchronized (this) {
                structure = structureNew;
            	structure__resolvedKey = __key;
            }
        }
        return structure;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setStructure(Structure structure) {
        // Copies the given object's id into structureId and marks it resolved; a null structure
        // clears both.
        synchronized (this) {
            this.structure = structure;
            structureId = structure == null ? null : structure.getId();
            structure__resolvedKey = structureId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Craft getCraft() {
        // Keyed by craftId and loaded through CraftDao. A cache hit returns the same Craft object
        // each time.
        Long __key = this.craftId;
        if (craft__resolvedKey == null || !craft__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CraftDao targetDao = daoSession.getCraftDao();
            Craft craftNew = targetDao.load(__key);
            synchronized (this) {
                craft = craftNew;
            	craft__resolvedKey = __key;
            }
        }
        return craft;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCraft(Craft craft) {
        // Keeps craftId and the cache key in step with the given Craft; a Craft whose id is null
        // clears craftId.
        synchronized (this) {
            this.craft = craft;
            craftId = craft == null ? null : craft.getId();
            craft__resolvedKey = craftId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Company getCompany() {
        // Keyed by companyId. costsCompany uses the same DAO but its own key, so the two are
        // resolved independently.
        Long __key = this.companyId;
        if (company__resolvedKey == null || !company__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CompanyDao targetDao = daoSession.getCompanyDao();
            Company companyNew = targetDao.load(__key);
            synchronized (this) {
                company = companyNew;
            	company__resolvedKey = __key;
            }
        }
        return company;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCompany(Company company) {
        // Changes only companyId, never costsCompanyId.
        synchronized (this) {
            this.company = company;
            companyId = company == null ? null : company.getId();
            company__resolvedKey = companyId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Order getOrder() {
        // Keyed by orderId through OrderDao and independent of costsOrder.
        Long __key = this.orderId;
        if (order__resolvedKey == null || !order__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OrderDao targetDao = daoSession.getOrderDao();
            Order orderNew = targetDao.load(__key);
            synchronized (this) {
                order = orderNew;
            	order__resolvedKey = __key;
            }
        }
        return order;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setOrder(Order order) {
        // Updates orderId and its cache key together.
        synchronized (this) {
            this.order = order;
            orderId = order == null ? null : order.getId();
            order__resolvedKey = orderId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Contact getContactCO() {
        // Keyed by contactCoId, whose casing differs from the relation name, and loaded through
        // the session's ContactDao.
        Long __key = this.contactCoId;
        if (contactCO__resolvedKey == null || !contactCO__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ContactDao targetDao = daoSession.getContactDao();
            Contact contactCONew = targetDao.load(__key);
            synchronized (this) {
                contactCO = contactCONew;
            	contactCO__resolvedKey = __key;
            }
        }
        return contactCO;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setContactCO(Contact contactCO) {
        // Writes contactCoId from the contact's id and marks it resolved.
        synchronized (this) {
            this.contactCO = contactCO;
            contactCoId = contactCO == null ? null : contactCO.getId();
            contactCO__resolvedKey = contactCoId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Contact getContactCT() {
        // Same pattern keyed by contactCtId; all three contact relations share ContactDao.
        Long __key = this.contactCtId;
        if (contactCT__resolvedKey == null || !contactCT__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ContactDao targetDao = daoSession.getContactDao();
            Contact contactCTNew = targetDao.load(__key);
            synchronized (this) {
                contactCT = contactCTNew;
            	contactCT__resolvedKey = __key;
            }
        }
        return contactCT;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setContactCT(Contact contactCT) {
        // Writes contactCtId and its cache key together.
        synchronized (this) {
            this.contactCT = contactCT;
            contactCtId = contactCT == null ? null : contactCT.getId();
            contactCT__resolvedKey = contactCtId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Contact getContactSC() {
        // Keyed by contactScId through ContactDao.
        Long __key = this.contactScId;
        if (contactSC__resolvedKey == null || !contactSC__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ContactDao targetDao = daoSession.getContactDao();
            Contact contactSCNew = targetDao.load(__key);
            synchronized (this) {
                contactSC = contactSCNew;
            	contactSC__resolvedKey = __key;
            }
        }
        return contactSC;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setContactSC(Contact contactSC) {
        // Writes contactScId and marks it resolved.
        synchronized (this) {
            this.contactSC = contactSC;
            contactScId = contactSC == null ? null : contactSC.getId();
            contactSC__resolvedKey = contactScId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Classification getClassification1() {
        // Keyed by classification1Id through ClassificationDao. The four classification slots are
        // independent of one another.
        Long __key = this.classification1Id;
        if (classification1__resolvedKey == null || !classification1__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ClassificationDao targetDao = daoSession.getClassificationDao();
            Classification classification1New = targetDao.load(__key);
            synchronized (this) {
                classification1 = classification1New;
            	classification1__resolvedKey = __key;
            }
        }
        return classification1;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setClassification1(Classification classification1) {
        // Sets classification1Id from the given object; null clears it.
        synchronized (this) {
            this.classification1 = classification1;
            classification1Id = classification1 == null ? null : classification1.getId();
            classification1__resolvedKey = classification1Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Classification getClassification2() {
        // Keyed by classification2Id through ClassificationDao.
        Long __key = this.classification2Id;
        if (classification2__resolvedKey == null || !classification2__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ClassificationDao targetDao = daoSession.getClassificationDao();
            Classification classification2New = targetDao.load(__key);
            synchronized (this) {
                classification2 = classification2New;
            	classification2__resolvedKey = __key;
            }
        }
        return classification2;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setClassification2(Classification classification2) {
        // Sets classification2Id and its cache key.
        synchronized (this) {
            this.classification2 = classification2;
            classification2Id = classification2 == null ? null : classification2.getId();
            classification2__resolvedKey = classification2Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Classification getClassification3() {
        // Keyed by classification3Id through ClassificationDao.
        Long __key = this.classification3Id;
        if (classification3__resolvedKey == null || !classification3__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ClassificationDao targetDao = daoSession.getClassificationDao();
            Classification classification3New = targetDao.load(__key);
            synchronized (this) {
                classification3 = classification3New;
            	classification3__resolvedKey = __key;
            }
        }
        return classification3;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setClassification3(Classification classification3) {
        // Sets classification3Id and its cache key.
        synchronized (this) {
            this.classification3 = classification3;
            classification3Id = classification3 == null ? null : classification3.getId();
            classification3__resolvedKey = classification3Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Classification getClassification4() {
        // Keyed by classification4Id through ClassificationDao.
        Long __key = this.classification4Id;
        if (classification4__resolvedKey == null || !classification4__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ClassificationDao targetDao = daoSession.getClassificationDao();
            Classification classification4New = targetDao.load(__key);
            synchronized (this) {
                classification4 = classification4New;
            	classification4__resolvedKey = __key;
            }
        }
        return classification4;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setClassification4(Classification classification4) {
        // Sets classification4Id and its cache key.
        synchronized (this) {
            this.classification4 = classification4;
            classification4Id = classification4 == null ? null : classification4.getId();
            classification4__resolvedKey = classification4Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserDefined getUserDefined1() {
        // Keyed by userDefined1Id through UserDefinedDao; independent of userDefined2.
        Long __key = this.userDefined1Id;
        if (userDefined1__resolvedKey == null || !userDefined1__resolvedKey.equals(__key)) {
            __throwIfDetached();
            UserDefinedDao targetDao = daoSession.getUserDefinedDao();
            UserDefined userDefined1New = targetDao.load(__key);
            synchronized (this) {
                userDefined1 = userDefined1New;
            	userDefined1__resolvedKey = __key;
            }
        }
        return userDefined1;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserDefined1(UserDefined userDefined1) {
        // Sets userDefined1Id and its cache key.
        synchronized (this) {
            this.userDefined1 = userDefined1;
            userDefined1Id = userDefined1 == null ? null : userDefined1.getId();
            userDefined1__resolvedKey = userDefined1Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserDefined getUserDefined2() {
        // Keyed by userDefined2Id through UserDefinedDao.
        Long __key = this.userDefined2Id;
        if (userDefined2__resolvedKey == null || !userDefined2__resolvedKey.equals(__key)) {
            __throwIfDetached();
            UserDefinedDao targetDao = daoSession.getUserDefinedDao();
            UserDefined userDefined2New = targetDao.load(__key);
            synchronized (this) {
                userDefined2 = userDefined2New;
            	userDefined2__resolvedKey = __key;
            }
        }
        return userDefined2;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserDefined2(UserDefined userDefined2) {
        // Sets userDefined2Id and its cache key.
        synchronized (this) {
            this.userDefined2 = userDefined2;
            userDefined2Id = userDefined2 == null ? null : userDefined2.getId();
            userDefined2__resolvedKey = userDefined2Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Company getCostsCompany() {
        // Keyed by costsCompanyId but loaded through the same CompanyDao as getCompany.
        Long __key = this.costsCompanyId;
        if (costsCompany__resolvedKey == null || !costsCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CompanyDao targetDao = daoSession.getCompanyDao();
            Company costsCompanyNew = targetDao.load(__key);
            synchronized (this) {
                costsCompany = costsCompanyNew;
            	costsCompany__resolvedKey = __key;
            }
        }
        return costsCompany;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCostsCompany(Company costsCompany) {
        // Changes only costsCompanyId, never companyId.
        synchronized (this) {
            this.costsCompany = costsCompany;
            costsCompanyId = costsCompany == null ? null : costsCompany.getId();
            costsCompany__resolvedKey = costsCompanyId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Order getCostsOrder() {
        // Keyed by costsOrderId through OrderDao, separately from getOrder.
        Long __key = this.costsOrderId;
        if (costsOrder__resolvedKey == null || !costsOrder__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OrderDao targetDao = daoSession.getOrderDao();
            Order costsOrderNew = targetDao.load(__key);
            synchronized (this) {
                costsOrder = costsOrderNew;
            	costsOrder__resolvedKey = __key;
            }
        }
        return costsOrder;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCostsOrder(Order costsOrder) {
        // Changes only costsOrderId and its cache key.
        synchronized (this) {
            this.costsOrder = costsOrder;
            costsOrderId = costsOrder == null ? null : costsOrder.getId();
            costsOrder__resolvedKey = costsOrderId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // An unparcelled copy has myDao null and throws here.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /** Parcels the column values (not the relations or the session). */
    protected Fault(Parcel in) {
        // Reads must follow writeToParcel's order exactly. Each readValue consumes the next tagged
        // value, so adding, removing or moving a field on one side shifts every later field. A
        // written null comes back as null, which keeps nullable fields null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        projectId = (Long) in.readValue(Long.class.getClassLoader());
        mmId = (Long) in.readValue(Long.class.getClassLoader());
        number1 = (Double) in.readValue(Double.class.getClassLoader());
        number2 = (String) in.readValue(String.class.getClassLoader());
        desc11 = (String) in.readValue(String.class.getClassLoader());
        desc12 = (String) in.readValue(String.class.getClassLoader());
        desc13 = (String) in.readValue(String.class.getClassLoader());
        desc21 = (String) in.readValue(String.class.getClassLoader());
        desc22 = (String) in.readValue(String.class.getClassLoader());
        desc23 = (String) in.readValue(String.class.getClassLoader());
        cost1 = (Double) in.readValue(Double.class.getClassLoader());
        cost2 = (Double) in.readValue(Double.class.getClassLoader());
        cost3 = (Double) in.readValue(Double.class.getClassLoader());
        cost4 = (Double) in.readValue(Double.class.getClassLoader());
        cost5 = (Double) in.readValue(Double.class.getClassLoader());
        text1 = (String) in.readValue(String.class.getClassLoader());
        text2 = (String) in.readValue(String.class.getClassLoader());
        text3 = (String) in.readValue(String.class.getClassLoader());
        // Dates come back from epoch milliseconds through readDate.
        date1 = readDate(in);
        date2 = readDate(in);
        date3 = readDate(in);
        opt1 = (Boolean) in.readValue(Boolean.class.getClassLoader());
        opt2 = (Boolean) in.readValue(Boolean.class.getClassLoader());
        opt3 = (Boolean) in.readValue(Boolean.class.getClassLoader());
        opt4 = (Boolean) in.readValue(Boolean.class.getClassLoader());
        opt5 = (Boolean) in.readValue(Boolean.class.getClassLoader());
        opt6 = (Boolean) in.readValue(Boolean.class.getClassLoader());
        opt7 = (Boolean) in.readValue(Boolean.class.getClassLoader());
        opt8 = (Boolean) in.readValue(Boolean.class.getClassLoader());
        opt9 = (Boolean) in.readValue(Boolean.class.getClassLoader());
        structureId = (Long) in.readValue(Long.class.getClassLoader());
        craftId = (Long) in.readValue(Long.class.getClassLoader());
        companyId = (Long) in.readValue(Long.class.getClassLoader());
        orderId = (Long) in.readValue(Long.class.getClassLoader());
        contactCoId = (Long) in.readValue(Long.class.getClassLoader());
        contactCtId = (Long) in.readValue(Long.class.getClassLoader());
        contactScId = (Long) in.readValue(Long.class.getClassLoader());
        classification1Id = (Long) in.readValue(Long.class.getClassLoader());
        classification2Id = (Long) in.readValue(Long.class.getClassLoader());
        classification3Id = (Long) in.readValue(Long.class.getClassLoader());
        classification4Id = (Long) in.readValue(Long.class.getClassLoader());
        userDefined1Id = (Long) in.readValue(Long.class.getClassLoader());
        userDefined2Id = (Long) in.readValue(Long.class.getClassLoader());
        costsCompanyId = (Long) in.readValue(Long.class.getClassLoader());
        costsOrderId = (Long) in.readValue(Long.class.getClassLoader());
        isVisibleForCO = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isVisibleForCT = (Boolean) in.readValue(Boolean.class.getClassLoader());
        planPositionX = (Float) in.readValue(Float.class.getClassLoader());
        planPositionY = (Float) in.readValue(Float.class.getClassLoader());
        planMmId = (Long) in.readValue(Long.class.getClassLoader());
        creator = (String) in.readValue(String.class.getClassLoader());
        modifier = (String) in.readValue(String.class.getClassLoader());
        createdOn = readDate(in);
        modifiedOn = readDate(in);
        locallyModifiedOn = readDate(in);
        isComplete = (Boolean) in.readValue(Boolean.class.getClassLoader());
        syncId = (String) in.readValue(String.class.getClassLoader());
        syncOn = readDate(in);
        // Primitives use readInt and readByte to match the writeInt and writeByte calls on the
        // write side.
        syncStatus = in.readInt();
        validationStatus = in.readInt();
        // Any non-zero byte reads as true.
        isDeletePending = in.readByte() != 0;
        lastError = (String) in.readValue(String.class.getClassLoader());
        lastActivityCo = (Long) in.readValue(Long.class.getClassLoader());
        lastActivityCt = (Long) in.readValue(Long.class.getClassLoader());
        isNew = in.readByte() != 0;
        number2Prefix = (String) in.readValue(String.class.getClassLoader());
        attributeId = (Long) in.readValue(Long.class.getClassLoader());
        uniqueId = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 69 column values in the order the Parcel constructor reads them. Relations,
        // resolved keys and the session are left out.
        dest.writeValue(id);
        dest.writeValue(projectId);
        dest.writeValue(mmId);
        dest.writeValue(number1);
        dest.writeValue(number2);
        dest.writeValue(desc11);
        dest.writeValue(desc12);
        dest.writeValue(desc13);
        dest.writeValue(desc21);
        dest.writeValue(desc22);
        dest.writeValue(desc23);
        dest.writeValue(cost1);
        dest.writeValue(cost2);
        dest.writeValue(cost3);
        dest.writeValue(cost4);
        dest.writeValue(cost5);
        dest.writeValue(text1);
        dest.writeValue(text2);
        dest.writeValue(text3);
        // A Date goes out as its epoch milliseconds boxed as a Long, or as null. For example, a
        // Date at 1500 ms is written as Long 1500, and readDate rebuilds new Date(1500).
        dest.writeValue(date1 == null ? null : date1.getTime());
        dest.writeValue(date2 == null ? null : date2.getTime());
        dest.writeValue(date3 == null ? null : date3.getTime());
        dest.writeValue(opt1);
        dest.writeValue(opt2);
        dest.writeValue(opt3);
        dest.writeValue(opt4);
        dest.writeValue(opt5);
        dest.writeValue(opt6);
        dest.writeValue(opt7);
        dest.writeValue(opt8);
        dest.writeValue(opt9);
        dest.writeValue(structureId);
        dest.writeValue(craftId);
        dest.writeValue(companyId);
        dest.writeValue(orderId);
        dest.writeValue(contactCoId);
        dest.writeValue(contactCtId);
        dest.writeValue(contactScId);
        dest.writeValue(classification1Id);
        dest.writeValue(classification2Id);
        dest.writeValue(classification3Id);
        dest.writeValue(classification4Id);
        dest.writeValue(userDefined1Id);
        dest.writeValue(userDefined2Id);
        dest.writeValue(costsCompanyId);
        dest.writeValue(costsOrderId);
        dest.writeValue(isVisibleForCO);
        dest.writeValue(isVisibleForCT);
        dest.writeValue(planPositionX);
        dest.writeValue(planPositionY);
        dest.writeValue(planMmId);
        dest.writeValue(creator);
        dest.writeValue(modifier);
        dest.writeValue(createdOn == null ? null : createdOn.getTime());
        dest.writeValue(modifiedOn == null ? null : modifiedOn.getTime());
        dest.writeValue(locallyModifiedOn == null ? null : locallyModifiedOn.getTime());
        dest.writeValue(isComplete);
        dest.writeValue(syncId);
        dest.writeValue(syncOn == null ? null : syncOn.getTime());
        // Written raw, so the constructor must read them with readInt.
        dest.writeInt(syncStatus);
        dest.writeInt(validationStatus);
        // true becomes byte 1 and false byte 0.
        dest.writeByte((byte) (isDeletePending ? 1 : 0));
        dest.writeValue(lastError);
        dest.writeValue(lastActivityCo);
        dest.writeValue(lastActivityCt);
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeValue(number2Prefix);
        dest.writeValue(attributeId);
        dest.writeValue(uniqueId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    private static java.util.Date readDate(Parcel in) {
        // Expects a Long or null, as written for every Date field. A null stays null instead of
        // becoming a Date at time 0.
        Long time = (Long) in.readValue(Long.class.getClassLoader());
        return time == null ? null : new java.util.Date(time);
    }

    /**
     * Required by the Parcelable contract; the platform uses it to rebuild Fault objects and
     * arrays when reading parcels.
     */
    public static final Creator<Fault> CREATOR = new Creator<Fault>() {
        @Override
        public Fault createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which returns a detached Fault.
            return new Fault(in);
        }

        @Override
        public Fault[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new Fault[size];
        }
    };

    private void __throwIfDetached() {
        // Relation getters on a cache miss, as well as delete, update and refresh, all go through
        // this check.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
