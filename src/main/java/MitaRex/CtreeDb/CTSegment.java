package MitaRex.CtreeDb;

import MitaRex.CtreeDb.Types.CTDBRET;

//**********************************************************************************************************************
// CTSegment class
//**********************************************************************************************************************
public class CTSegment extends CTBase 
{

	//**********************************************************************
	//* Constructors
	//**********************************************************************
	/**
	 * Constructor Standard
	 */
	public CTSegment() 
	{
		// Methods need a handle set through setHandle before use, as CTIndex does when it returns
		// segments.
		handle = null;
	}
	/**
	 * Constructor From Other Segment
	 * @param Seg
	 */
	public CTSegment(final CTSegment Seg) 
	{
		// Shares the same CTHandle reference, so both objects act on one native segment.
		handle = Seg.handle;
	}

	/**
	 * Destructor called by Garbage Collector
	 */
	@Override
	public void finalize() 
	{
	}
	//**********************************************************************
	//* Public Methods
	//**********************************************************************

	/**
	 * gets the field the segment is associated with
	 * @return
	 * @throws CTException
	 */
	public CTField GetField() throws CTException
	{
        // The returned native field handle is wrapped in a new CTField. A null result throws with
        // the segment handle's error code.
        CTHandle pField = ctdb.GetSegmentField(handle);
        if(pField == null)
        	throw new CTException(ctdb.GetError(handle),"Can't retrieve segment field");
        CTField Retval = new CTField();
        Retval.handle = pField;
		return Retval;

	}

	/**
	 * gets the partial field the segment is associated with
	 * @return
	 * @throws CTException
	 */
	public CTField GetPartialField() throws CTException
	{
		CTField Retval = null;
		CTHandle pField = ctdb.GetSegmentPartialField(handle);
		if(pField == null)
			throw new CTException(ctdb.GetError(handle),"Can't retrieve segment field");
		Retval = new CTField();
		Retval.setHandle(pField);
		return Retval;

	}

	//get the field's name
	public String GetFieldName() throws CTException
	{
		// Throws instead of returning null when no field can be retrieved.
		return GetField().getName();
	}

	//get the partial field's name
	public String GetPartialFieldName()throws CTException
	{
		return GetPartialField().getName();
	}

	/**
	 * Gets the segment mode
	 * @return
	 * @throws CTException
	 */
	public int GetMode() throws CTException 
	{
		// The native value is returned as is, with no error check.
		return ctdb.GetSegmentMode(handle);
	}

	/**
	 * Sets the segment mode
	 * @param SegMode
	 * @throws CTException
	 */
	public void SetMode(final int SegMode) throws CTException
	{
		int eRet = ctdb.SetSegmentMode(handle,SegMode);
		if(eRet != CTDBRET.OK.getErrno())
			throw new CTException(eRet,"Can't set the segment mode");
	}

	/**
	 * Get the Segment number
	 * @return
	 * @throws CTException
	 */
	public int GetNumber() throws CTException 
	{
        // No error check is made, so the native value is passed straight through.
        return ctdb.GetSegmentNbr(handle);
	}

	/**
	 * Gets the segment status
	 * @return
	 */
	public int GetStatus() 
	{
		return ctdb.GetSegmentStatus(handle);
	}

	/**
	 * Moves a segment to a new position in the index
	 * @param newIndex
	 * @throws CTException
	 */
	public void MoveSegment(final int newIndex) throws CTException
	{
		int eRet = ctdb.MoveSegment(handle,newIndex);
        if(eRet != CTDBRET.OK.getErrno())
        	throw new CTException(eRet,"Can't move the index segment");
	}

	/**
	 * Sets a segment field
	 * @param field
	 * @throws CTException
	 */
	public void SetField(final CTField field) throws CTException
	{
		int eRet = ctdb.SetSegmentField(handle,field.handle);
        if(eRet != CTDBRET.OK.getErrno())
        	throw new CTException(eRet,"Can't set field for index segment");
	}

	/**
	 * Key, Type and Size go straight to the native call together with the field, matching
	 * CTIndex.addJSONSegment.
	 */
	public void SetJSONField(final CTField field, final String Key, final int Type, final int Size) throws CTException
	{
		int eRet = ctdb.SetJSONSegmentField(handle,field.handle, Key, Type, Size);
        if(eRet != CTDBRET.OK.getErrno())
        	throw new CTException(eRet,"Can't set JSON field for index segment");
	}
}
