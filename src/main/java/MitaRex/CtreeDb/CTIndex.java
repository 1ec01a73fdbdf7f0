/*
 * Wraps a native index handle and forwards each property read, property write and segment
 * operation to a ctdbJNI call on that handle's pointer. Every native call sits between
 * handle.pre(ctdb.isValidEnvOwner()) and handle.post(). When pre returns false, the call is
 * skipped and the method keeps its starting value (0, false or null). Segment methods wrap a
 * nonzero native pointer in a new CTHandle parented to this index's handle and attach it to a
 * fresh CTSegment. A zero pointer raises CTException with ctdb.GetError(handle). Setters throw
 * when the native return code differs from CTDBRET.OK.
 */
package MitaRex.CtreeDb;

import MitaRex.CtreeDb.Types.CTDBRET;

public class CTIndex extends CTBase 
{
	public CTIndex()
	{
	}
	
	/**
	 * Shares the other index's handle object rather than creating a new native index, so both Java
	 * objects act on the same index.
	 */
	public CTIndex(final CTIndex index)
	{
		handle = index.handle;
	}
	
    public void free() 
    {
    }

	public int getKeyLength()
	{
		int Retval = 0;
		// post is reached only when pre returned true, so every successful pre is paired with
		// exactly one post. A failed pre returns 0 here with no exception.
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.GetIndexKeyLength(handle.getPointer());
			handle.post();
		}
		return Retval;
	}
	
	public int getKeyType() throws CTException
	{
		int Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.GetIndexKeyType(handle.getPointer());
			handle.post();
		}
		// 0xFFFF from the native call is treated as failure. A skipped call leaves 0 and returns
		// without throwing.
		if(Retval == 0xFFFF)
			throw new CTException(Retval, "Cannot Retrieve Key Type");
		return Retval;
	}

	public char getEmptyChar()
	{
		char Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.GetIndexEmptyChar(handle.getPointer());
			handle.post();
		}
		return Retval;
	}
	
	public boolean getDuplicateFlag()
	{
		boolean Retval = false;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.GetIndexDuplicateFlag(handle.getPointer());
			handle.post();
		}
		return Retval;
	}
	
	public boolean getNullFlag()
	{
		boolean Retval = false;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.GetIndexNullFlag(handle.getPointer());
			handle.post();
		}
		return Retval;
	}
	
	public boolean getTemporaryFlag()
	{
		boolean Retval = false;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.GetIndexTemporaryFlag(handle.getPointer());
			handle.post();
		}
		return Retval;
	}
	
	public void setEmptyChar(final char EmptyChar) throws CTException 
	{
		int Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.SetIndexEmptyChar(handle.getPointer(), EmptyChar);
			handle.post();
		}
		// Retval starts at 0, so a call skipped by pre is judged by the same OK comparison as a
		// real native result.
		if(Retval != CTDBRET.OK.getErrno())
			throw new CTException(Retval, "Can't set the index empty character");
	}
	
	public void setDuplicateFlag(final boolean DupFlag) throws CTException 
	{
		int Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.SetIndexDuplicateFlag(handle.getPointer(), DupFlag);
			handle.post();
		}
		if(Retval != CTDBRET.OK.getErrno())
			throw new CTException(Retval, "Can't set the index duplicate flag");
	}
	
	public void setNullFlag(final boolean NullFlag) throws CTException 
	{
		int Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.SetIndexNullFlag(handle.getPointer(), NullFlag);
			handle.post();
		}
		if(Retval != CTDBRET.OK.getErrno())
			throw new CTException(Retval, "Can't set the index null flag");
	}
	
	public void setTemporaryFlag(final boolean TempFlag) throws CTException 
	{
		int Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.SetIndexTemporaryFlag(handle.getPointer(), TempFlag);
			handle.post();
		}
		if(Retval != CTDBRET.OK.getErrno())
			throw new CTException(Retval, "Can't set the index temporary flag");
	}
	
	public int getSegmentCount()
	{
		int Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.GetIndexSegmentCount(handle.getPointer());
			handle.post();
		}
		return Retval;
	}
	
	/**
	 * Field must be non-null, since its handle pointer is read inside the pre block. Each call
	 * creates a new segment object even when the native side returns a pointer it returned before.
	 */
	public CTSegment addSegment(final CTField Field, final int SegMode) throws CTException 
	{
		long Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.AddSegment(handle.getPointer(), Field.getHandle().getPointer(), SegMode);
			handle.post();
		}
		// Zero covers both a native failure and a call skipped by pre. The error code is read from
		// this index's handle, not from the field's.
		if(Retval != 0)
		{
			// Parenting the segment handle to this index's handle ties the segment to this index.
			CTHandle segHandle = new CTHandle(Retval, this.handle);
			CTSegment seg = new CTSegment();
			seg.setHandle(segHandle);
			return seg;
		}
		else
			throw new CTException(ctdb.GetError(handle), "Can't add index segment");
	}
	
	/**
	 * Takes an offset and length in place of a field. Otherwise it follows the same success and
	 * failure path as the field-based overload.
	 */
	public CTSegment addSegment(final int offset, final int length, final int SegMode) throws CTException 
	{
		long Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.AddSegmentEx(handle.getPointer(), offset, length, SegMode);
			handle.post();
		}
		if(Retval != 0)
		{
			CTHandle segHandle = new CTHandle(Retval, this.handle);
			CTSegment seg = new CTSegment();
			seg.setHandle(segHandle);
			return seg;
		}
		else
			throw new CTException(ctdb.GetError(handle), "Can't add index segment");
	}
	
	public CTSegment addJSONSegment(CTField Field, String Key, int Type, int Size) throws CTException 
	{
		long Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			// Key, Type and Size are passed to the native call unchanged together with the field's
			// pointer. None of them is checked on the Java side.
			Retval = ctdbJNI.AddJSONSegment(handle.getPointer(), Field.getHandle().getPointer(), Key, Type, Size);
			handle.post();
		}
		if(Retval != 0)
		{
			CTHandle segHandle = new CTHandle(Retval, this.handle);
			CTSegment seg = new CTSegment();
			seg.setHandle(segHandle);
			return seg;
		}
		else
			throw new CTException(ctdb.GetError(handle), "Can't add index JSON segment");
	}
	
	public CTSegment insertSegment(final int BeforeSegment, final CTField Field, final int SegMode) throws CTException 
	{
		long Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			// BeforeSegment is passed straight through as the position argument. An out-of-range
			// value surfaces only as a zero pointer and then an exception.
			Retval = ctdbJNI.InsSegment(handle.getPointer(), BeforeSegment, Field.getHandle().getPointer(), SegMode);
			handle.post();
		}
		if(Retval != 0)
		{
			CTHandle segHandle = new CTHandle(Retval, this.handle);
			CTSegment seg = new CTSegment();
			seg.setHandle(segHandle);
			return seg;
		}
		else
			throw new CTException(ctdb.GetError(handle), "Can't insert index segment");
	}
	
	public CTSegment insertSegment(final int BeforeSegment, final int offset, final int length, final int SegMode) throws CTException 
	{
		long Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.InsSegmentEx(handle.getPointer(), BeforeSegment, offset, length, SegMode);
			handle.post();
		}
		if(Retval != 0)
		{
			CTHandle segHandle = new CTHandle(Retval, this.handle);
			CTSegment seg = new CTSegment();
			seg.setHandle(segHandle);
			return seg;
		}
		else
			throw new CTException(ctdb.GetError(handle), "Can't insert index segment");
	}
	
	public void delSegment(final int SegmentNumber) throws CTException 
	{
		int Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.DelSegment(handle.getPointer(), SegmentNumber);
			handle.post();
		}
		if(Retval != CTDBRET.OK.getErrno())
			throw new CTException(Retval, "Can't delete index segment");
	}
	
	/**
	 * Each lookup builds a new CTSegment around a new CTHandle. Two calls for the same number
	 * therefore give distinct Java objects over one native segment.
	 */
	public CTSegment getSegment(final int SegmentNumber) throws CTException 
	{
		long Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.GetSegment(handle.getPointer(), SegmentNumber);
			handle.post();
		}
		if(Retval != 0)
		{
			CTHandle segHandle = new CTHandle(Retval, this.handle);
			CTSegment seg = new CTSegment();
			seg.setHandle(segHandle);
			return seg;
		}
		else
			throw new CTException(ctdb.GetError(handle), "Can't retrieve the index segment");
	}
	
	public int getNumber() throws CTException 
	{
		int Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.GetIndexNbr(handle.getPointer());
			handle.post();
		}
		// Any int, including 0, may be a valid position, so failure is detected from the handle's
		// error code afterwards rather than from Retval. This check also runs when pre skipped the
		// call.
		int rc = ctdb.GetError(handle);
		if(rc != CTDBRET.OK.getErrno())
			throw new CTException(rc, "Can't retrieve index position in table indices list");
		
		return Retval;
	}
	
	public String getName()
	{
		String Retval = null;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.GetIndexName(handle.getPointer());
			handle.post();
		}
		return Retval;
	}
	
	public long getUID() throws CTException 
	{
		long Retval = 0;
		// getName runs its own pre/post pair and finishes before this method's pre. The name
		// lookup and the UID lookup are therefore not bracketed together.
		String name = getName();
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.GetIndexUID(handle.getPointer(), name);
			handle.post();
		}
		int rc = ctdb.GetError(handle);
		if(rc == CTDBRET.OK.getErrno())
			return Retval;
		else
			throw new CTException(rc, "Cannot retrieve index UID");
	}
	
	public void setName(final String IndexName) throws CTException 
	{
		int Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.SetIndexName(handle.getPointer(), IndexName);
			handle.post();
		}
		if(Retval != CTDBRET.OK.getErrno())
			throw new CTException(Retval, "Can't set the index name");
	}
	
	public void setKeyType(final int keyType) throws CTException 
	{
		int Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.SetIndexKeyType(handle.getPointer(), keyType);
			handle.post();
		}
		if(Retval != CTDBRET.OK.getErrno())
			throw new CTException(Retval, "Can't set the index key type");
	}
	
	public void setFileName(final String Path, final String Name) throws CTException 
	{
		int Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.SetIndexFilename(handle.getPointer(), Path, Name);
			handle.post();
		}
		if(Retval != CTDBRET.OK.getErrno())
			throw new CTException(Retval, "Can't set the index file name");
	}
	
	public String getFileName()
	{
		String Retval = null;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.GetIndexFilename(handle.getPointer());
			handle.post();
		}
		return Retval;
	}
	
	public int getFileNumber() throws CTException 
	{
		int Retval=0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.GetIdxno(handle.getPointer());
			handle.post();
		}
		// Zero and positive numbers count as success. A call skipped by pre leaves 0 and so
		// returns 0 without error.
		if(Retval >= 0)
			return Retval;
		else
			throw new CTException(ctdb.GetError(handle), "Can't get the index number");
	}
	
	public int getStatus()
	{
		int Retval = 0;
		if(handle.pre(ctdb.isValidEnvOwner()))
		{
			Retval = ctdbJNI.GetIndexStatus(handle.getPointer());
			handle.post();
		}
		return Retval;
	}
	
	public void moveSegment(final int SegmentNumber, final int NewIndex) throws CTException 
	{
        // getSegment throws when the segment cannot be retrieved, so MoveSegment is only reached
        // with a wrapped native pointer.
        getSegment(SegmentNumber).MoveSegment(NewIndex);
	}
	
	public void setFilterExpression(final String Expression) throws CTException
	{
		// Goes through the ctdb helper with the CTHandle itself, without a pre/post pair in this
		// method. On failure the exception carries ctdb.GetError(handle) rather than eRet.
		int eRet = ctdb.SetIndexCndxExpression(handle, Expression);
		if(eRet != CTDBRET.OK.getErrno())
			throw new CTException(ctdb.GetError(handle), "Cannot set filter expression");
	}
}
