/*
 * Holds one row of the FAULT_ORIGINALS table as a greenDAO entity with sixty persisted values,
 * nearly all of them nullable wrappers, each behind a plain getter and setter that does no
 * checking or conversion. A session attaches itself through __setDaoSession, which caches the
 * matching FaultOriginalDao. delete, update and refresh then hand this object to that DAO. The
 * attach call must come first, because each of those three runs __throwIfDetached and fails on a
 * detached object. Setters only change memory; the database sees nothing until update or another
 * DAO call writes the object.
 */
package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "FAULT_ORIGINALS".
 */
public class FaultOriginal {

    /**
     * Key of the row. As a Long it may be null, which is what the no-arg constructor leaves.
     * greenDAO's update and delete find the row through the entity's key, so changing this on an
     * attached object points those calls at a different row.
     */
    private Long id;
    private Long projectId;
    private Long mmId;
    /**
     * number1 is a Double but number2 is a String, so the two cannot be copied into each other
     * without conversion, despite their paired names.
     */
    private Double number1;
    private String number2;
    private String desc11;
    private String desc12;
    private String desc13;
    private String desc21;
    private String desc22;
    private String desc23;
    /**
     * The cost values are binary floating-point Doubles, and null is a separate state from 0.0;
     * code that sums them must decide how to treat null.
     */
    private Double cost1;
    private Double cost2;
    private Double cost3;
    private Double cost4;
    private Double cost5;
    private String text1;
    private String text2;
    private String text3;
    /**
     * Dates are mutable and the getters return this same instance, not a copy. Changing a returned
     * Date changes the entity's state, and update would then write that change.
     */
    private java.util.Date date1;
    private java.util.Date date2;
    private java.util.Date date3;
    /**
     * Each opt flag has three states: true, false and null. Unboxing a null one, as in if
     * (getOpt1()), throws a NullPointerException, so callers must handle null first.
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
     * The id fields below are bare Long values. This class loads none of the objects they name,
     * even though it keeps a DaoSession.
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
    /**
     * Like the opt flags, these visibility flags may be null, and null is not the same as false.
     */
    private Boolean isVisibleForCO;
    private Boolean isVisibleForCT;
    /**
     * Stored as Float, so these hold less precision than the Double fields. Each has its own
     * setter, so one can be set while the other is still null.
     */
    private Float planPositionX;
    private Float planPositionY;
    private Long planMmId;
    /**
     * Nothing in this class fills creator, modifier, createdOn or modifiedOn; neither the setters
     * nor update stamp them, so the caller must set them before writing.
     */
    private String creator;
    private String modifier;
    private java.util.Date createdOn;
    private java.util.Date modifiedOn;
    private Boolean isComplete;
    private String syncId;
    private java.util.Date syncOn;
    /**
     * The only primitive field, so it can never be null and defaults to 0 unless the full
     * constructor or setSyncStatus sets it.
     */
    private int syncStatus;
    private Long attributeId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FaultOriginalDao myDao;


    /**
     * Leaves every wrapper field null and syncStatus at 0. The object starts detached, so delete,
     * update and refresh throw until a session is attached.
     */
    public FaultOriginal() {
    }

    /**
     * Sets only the key. Every other field keeps its default and the object is still detached, so
     * this alone cannot load data; refresh would first need an attached session.
     */
    public FaultOriginal(Long id) {
        this.id = id;
    }

    /**
     * Arguments are purely positional and follow the field order. Many neighbours share a type,
     * such as the run of Long ids or Double costs, so two swapped arguments still compile and
     * quietly store values in the wrong columns. Any field added or reordered must be matched here
     * and at every call site.
     */
    public FaultOriginal(Long id, Long projectId, Long mmId, Double number1, String number2, String desc11, String desc12, String desc13, String desc21, String desc22, String desc23, Double cost1, Double cost2, Double cost3, Double cost4, Double cost5, String text1, String text2, String text3, java.util.Date date1, java.util.Date date2, java.util.Date date3, Boolean opt1, Boolean opt2, Boolean opt3, Boolean opt4, Boolean opt5, Boolean opt6, Boolean opt7, Boolean opt8, Boolean opt9, Long structureId, Long craftId, Long companyId, Long orderId, Long contactCoId, Long contactCtId, Long contactScId, Long classification1Id, Long classification2Id, Long classification3Id, Long classification4Id, Long userDefined1Id, Long userDefined2Id, Long costsCompanyId, Long costsOrderId, Boolean isVisibleForCO, Boolean isVisibleForCT, Float planPositionX, Float planPositionY, Long planMmId, String creator, String modifier, java.util.Date createdOn, java.util.Date modifiedOn, Boolean isComplete, String syncId, java.util.Date syncOn, int syncStatus, Long attributeId) {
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
        this.isComplete = isComplete;
        this.syncId = syncId;
        this.syncOn = syncOn;
        this.syncStatus = syncStatus;
        this.attributeId = attributeId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Both session fields are transient, so a serialized and restored copy arrives detached
        // and must be attached again before delete, update or refresh.
        this.daoSession = daoSession;
        // Passing null clears both references and detaches the entity. A non-null session yields
        // its FaultOriginalDao, which is cached so the active methods need not look it up on each
        // call.
        myDao = daoSession != null ? daoSession.getFaultOriginalDao() : null;
    }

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

    /**
     * Returns the primitive, so unlike the other getters this one can never hand back null.
     */
    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Long getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(Long attributeId) {
        this.attributeId = attributeId;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Checks first so a detached object fails with a DaoException that names the cause, rather
        // than a NullPointerException on myDao.
        __throwIfDetached();
        // greenDAO deletes by the entity's key, so this object's Java state is left unchanged
        // after the row is gone.
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        // Writes the current values of all mapped fields, including any still null, to the row
        // with this key, so a partly filled object clears columns it never set.
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        // Reloads every mapped field from the database row with this key, overwriting any unsaved
        // changes made through the setters.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Only myDao is tested. __setDaoSession sets it together with daoSession, so the two are
        // null or non-null at the same time.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
