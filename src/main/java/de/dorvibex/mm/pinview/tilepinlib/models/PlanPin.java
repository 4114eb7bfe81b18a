/*
 * Holds a plan pin's id, attribute id, relative position, description and object flag, which are
 * set once in the constructor and exposed only through getters.
 */
package de.dorvibex.mm.pinview.tilepinlib.models;

public class PlanPin
{
    private long _id;
    private long _attributeId;
    private float _relPosX;
    private float _relPosY;
    private String _desc;
    /**
     * This is a boxed Boolean, so it can be null and getHasObject may then return null.
     */
    private Boolean _hasObject;

    public PlanPin(long id, float relPosX, float relPosY, long attributeId, String desc, Boolean hasObject)
    {
        _id = id;
        _attributeId = attributeId;
        _relPosX = relPosX;
        _relPosY = relPosY;
        _desc = desc;
        _hasObject = hasObject;
    }

    public long getId()
    {
        return _id;
    }

    public long getAttributeId()
    {
        return _attributeId;
    }


    public float getRelPosX()
    {
        return _relPosX;
    }

    public float getRelPosY()
    {
        return _relPosY;
    }

    public String getDesc()
    {
        return _desc;
    }

    public Boolean getHasObject()
    {
        return _hasObject;
    }
}
