/*
 * Holds one USERS row: a local id, an mmId exposed through IMmIdEntity, account and schema and
 * database identifiers, names, company, viewPoint and a globalId. Loading or inserting through
 * UserDao attaches a DaoSession. After that, delete, update and refresh forward to UserDao; a
 * detached instance throws DaoException from those calls. Setters change only the object in memory
 * until one of those calls or a DAO write stores them.
 */
package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IIdEntity;
import de.dorvibex.mm.data.IMmIdEntity;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USERS".
 */
public class User implements IIdEntity, IMmIdEntity {

    /**
     * Local row key exposed through IIdEntity; null until UserDao writes back the generated row id
     * after insert.
     */
    private Long id;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private long mmId;
    /**
     * The USERS table requires account, schemaName and dbId; writing a User with any of them null
     * fails. The other text fields may be null.
     */
    private String account;
    private String token;
    private String schemaName;
    private String schemaDescription;
    private String dbId;
    private String dbName;
    private String firstName;
    private String lastName;
    private String company;
    /**
     * Primitive, so it reads 0 when never set and is stored as 0.
     */
    private int viewPoint;
    private String globalId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao myDao;


    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    /**
     * Argument order is the column order that UserDao.readEntity passes in; reordering or adding a
     * field means changing both.
     */
    public User(Long id, long mmId, String account, String token, String schemaName, String schemaDescription, String dbId, String dbName, String firstName, String lastName, String company, int viewPoint, String globalId) {
        this.id = id;
        this.mmId = mmId;
        this.account = account;
        this.token = token;
        this.schemaName = schemaName;
        this.schemaDescription = schemaDescription;
        this.dbId = dbId;
        this.dbName = dbName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.company = company;
        this.viewPoint = viewPoint;
        this.globalId = globalId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, and the active calls below then throw.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    /**
     * Changing the id makes update, delete and refresh target a different row.
     */
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public long getMmId() {
        return mmId;
    }

    @Override
    public void setMmId(long mmId) {
        // Only changes the in-memory value; the MM_ID column changes on the next update.
        this.mmId = mmId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public String getSchemaDescription() {
        return schemaDescription;
    }

    public void setSchemaDescription(String schemaDescription) {
        this.schemaDescription = schemaDescription;
    }

    public String getDbId() {
        return dbId;
    }

    public void setDbId(String dbId) {
        this.dbId = dbId;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getViewPoint() {
        return viewPoint;
    }

    public void setViewPoint(int viewPoint) {
        this.viewPoint = viewPoint;
    }

    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        // Deletes by id, so the row must already have been inserted or loaded.
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        // Writes every column from the current fields, so account, schemaName and dbId must not be
        // null here.
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        // Reloads every field from the row, replacing changes that were not yet written.
        myDao.refresh(this);
    }

    /**
     * Checks myDao, which __setDaoSession sets together with daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
