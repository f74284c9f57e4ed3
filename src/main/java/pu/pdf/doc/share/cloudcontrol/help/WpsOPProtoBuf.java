/*
 * Defines five protocol buffer lite message types, each with a builder and a read-only interface.
 * A client value holds a list of function values. Each function value holds an id, a name, a
 * status, a result, one version string and a list of key/value extras. A parameter message holds
 * one long, one int, sixteen strings and a list of id/string versions. Callers either chain
 * setters on newBuilder and then build, or hand bytes to a parseFrom overload, which passes them
 * to the library with the class's shared default instance; the library calls back through each
 * class's dynamicMethod for new instances, builders, the parser and the field schema. Each class
 * shares one default instance, created in its static block, and one parser cached on first
 * request.
 */
package pu.pdf.doc.share.cloudcontrol.help;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Holds the five message classes and their read interfaces as static nested types; the private
 * constructor at the bottom means it is never instantiated, so every member is reached statically.
 */
public final class WpsOPProtoBuf
{
  /**
   * Has an empty body because none of the messages below declare extensions, so a call leaves the
   * registry unchanged.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry)
  {
  }
  
  /**
   * Message with two string fields, key as field 1 and value as field 2; ProtoBufFuncValue stores
   * a list of these as its extras. Both fields start as the empty string, so a message with
   * nothing set reads back as two empty strings rather than null.
   */
  public static final class ProtoBufExtraData extends GeneratedMessageLite<ProtoBufExtraData, ProtoBufExtraData.Builder>
    implements ProtoBufExtraDataOrBuilder
  {
    /**
     * The public field-number constants are not referenced by any code shown here; the library
     * takes field numbers from the info given in BUILD_MESSAGE_INFO, so changing a constant alone
     * does not move a field on the wire.
     */
    public static final int KEY_FIELD_NUMBER = 1;
    /**
     * Non-null from construction onward: setKey and setKeyBytes reject null before assigning, and
     * clearKey copies the default instance's empty string back.
     */
    private String key_ = "";
    public static final int VALUE_FIELD_NUMBER = 2;
    private String value_ = "";
    /**
     * Shared empty message, assigned once in the static block; builders start from it, every
     * parseFrom overload passes it to the library, and the clear methods read their defaults from
     * it, so nothing may change its fields.
     */
    private static final ProtoBufExtraData DEFAULT_INSTANCE;
    /**
     * Filled lazily by dynamicMethod on GET_PARSER; volatile so that a parser stored by one thread
     * is seen fully built by another thread that reads it without taking the lock.
     */
    private static volatile Parser<ProtoBufExtraData> PARSER;
    
    /**
     * Mutable front for ProtoBufExtraData: it holds a message in the library's instance field,
     * each setter first calls copyOnWrite and then the message's private setter, and build hands
     * the instance back. copyOnWrite makes sure a message returned by an earlier build keeps its
     * values.
     */
    public static final class Builder
      extends GeneratedMessageLite.Builder<ProtoBufExtraData, Builder>
      implements WpsOPProtoBuf.ProtoBufExtraDataOrBuilder
    {
      /**
       * Private so that builders come only from newBuilder or the library's NEW_BUILDER path;
       * passing DEFAULT_INSTANCE tells the base class which message type to start from and copy on
       * the first write.
       */
      private Builder()
      {
        super(ProtoBufExtraData.DEFAULT_INSTANCE);
      }
      
      /**
       * Reads the builder's instance without copying, so it shows the key set so far, or the empty
       * string if none was set.
       */
      @Override
      public String getKey()
      {
        return instance.getKey();
      }
      
      @Override
      public ByteString getKeyBytes()
      {
        return instance.getKeyBytes();
      }
      
      /**
       * Returns this so calls chain, as in newBuilder().setKey("a").setValue("b").build(); a null
       * value throws NullPointerException from the message's setKey before the field is assigned,
       * so the key keeps its old value.
       */
      public Builder setKey(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufExtraData)instance).setKey(value);
        return this;
      }
      
      /**
       * Resets key to the default instance's empty string, not to null, so getKey on the result
       * still returns a usable string.
       */
      public Builder clearKey()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufExtraData)instance).clearKey();
        return this;
      }
      
      /**
       * Takes raw bytes instead of a String; bytes that are not valid UTF-8 make the message's
       * setKeyBytes throw IllegalArgumentException and the key stays as it was.
       */
      public Builder setKeyBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufExtraData)instance).setKeyBytes(value);
        return this;
      }
      
      @Override
      public String getValue()
      {
        return instance.getValue();
      }
      
      @Override
      public ByteString getValueBytes()
      {
        return instance.getValueBytes();
      }
      
      /**
       * Same contract as setKey, applied to field 2: null is rejected and the builder is returned
       * for chaining.
       */
      public Builder setValue(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufExtraData)instance).setValue(value);
        return this;
      }
      
      public Builder clearValue()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufExtraData)instance).clearValue();
        return this;
      }
      
      /**
       * Invalid UTF-8 throws IllegalArgumentException from the message's setValueBytes, leaving
       * value unchanged.
       */
      public Builder setValueBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufExtraData)instance).setValueBytes(value);
        return this;
      }
    }
    
    /**
     * Runs once when the class loads: the field is assigned before registration, so
     * DEFAULT_INSTANCE is already set whenever the library later looks the class up. Registration
     * lets the library find this empty message from the class alone, and ProtoBufFuncValue's
     * schema array names this class.
     */
    static
    {
      ProtoBufExtraData defaultInstance = new ProtoBufExtraData();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(ProtoBufExtraData.class, defaultInstance);
    }
    
    /**
     * Private so that instances come only from the static block and from NEW_MUTABLE_INSTANCE; a
     * new instance has key and value both empty.
     */
    private ProtoBufExtraData() {}
    
    /**
     * Returns the same shared object on every call; clearKey and clearValue read their defaults
     * from it.
     */
    public static ProtoBufExtraData getDefaultInstance()
    {
      return DEFAULT_INSTANCE;
    }
    
    /**
     * Asks the default instance for its parser, which the library obtains through dynamicMethod
     * with GET_PARSER, so the first call creates the parser and later calls get the cached one.
     */
    public static Parser<ProtoBufExtraData> parser()
    {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    /**
     * Single entry point the library calls for every per-type service; no case here reads arg0 or
     * arg1. A null method makes the switch itself throw NullPointerException.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
    {
      switch (method)
      {
      // Returns a fresh empty message that the library fills while parsing or uses as a builder's
      // private copy.
      case NEW_MUTABLE_INSTANCE: 
        return new ProtoBufExtraData();
      // Returns a builder that starts from DEFAULT_INSTANCE; newBuilder reaches this through
      // createBuilder.
      case NEW_BUILDER: 
        return new Builder();
      // The info string and the object array are read together by the library to build this type's
      // schema; the array names the backing fields key_ and value_, so renaming either field
      // without changing the array breaks parsing and writing.
      case BUILD_MESSAGE_INFO: 
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\001\002\002\000\000\000\001Ȉ\002Ȉ", new Object[] { "key_", "value_" });
      case GET_DEFAULT_INSTANCE: 
        return DEFAULT_INSTANCE;
      // Double-checked locking: the first read avoids the lock once PARSER is set, and the second
      // read inside the lock stops two threads that both saw null from each creating a parser.
      case GET_PARSER: 
        Parser<ProtoBufExtraData> parser = PARSER;
        if (parser == null) {
          synchronized (ProtoBufExtraData.class)
          {
            parser = PARSER;
            if (parser == null)
            {
              // The parser creates its messages from DEFAULT_INSTANCE, so every parsed
              // ProtoBufExtraData starts from the same empty state before fields are read in.
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              
              PARSER = parser;
            }
          }
        }
        return parser;
      // Always answers 1, meaning initialized, whatever the field values; isInitialized is
      // therefore true for every instance and build never rejects one for unset fields.
      case GET_MEMOIZED_IS_INITIALIZED: 
        return Byte.valueOf((byte)1);
      // Returns null and stores nothing, because the answer above is fixed and needs no cache.
      case SET_MEMOIZED_IS_INITIALIZED: 
        return null;
      }
      // Reached only for a MethodToInvoke value the switch does not list.
      throw new UnsupportedOperationException();
    }
    
    @Override
    public String getKey()
    {
      return key_;
    }
    
    /**
     * Encodes key_ as UTF-8 into a new ByteString on each call; "ab" gives 2 bytes and a single é
     * also gives 2 bytes, so the byte size can exceed the string length.
     */
    @Override
    public ByteString getKeyBytes()
    {
      return ByteString.copyFromUtf8(key_);
    }
    
    /**
     * Private so that changes go through the builder, which calls copyOnWrite first; the null
     * check runs before the assignment, so a failed call leaves key_ unchanged.
     */
    private void setKey(String value)
    {
      Objects.requireNonNull(value);
      key_ = value;
    }
    
    /**
     * Reads the default instance's key, the empty string, so the cleared value always equals what
     * a new message holds.
     */
    private void clearKey()
    {
      key_ = getDefaultInstance().getKey();
    }
    
    /**
     * Checks the bytes before decoding: invalid UTF-8 throws IllegalArgumentException and key_
     * keeps its value; valid bytes are stored as a String, so getKeyBytes later re-encodes rather
     * than returning this ByteString.
     */
    private void setKeyBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      key_ = value.toStringUtf8();
    }
    
    @Override
    public String getValue()
    {
      return value_;
    }
    
    @Override
    public ByteString getValueBytes()
    {
      return ByteString.copyFromUtf8(value_);
    }
    
    /**
     * Same null rule as setKey; private, so reached only through Builder.setValue after
     * copyOnWrite.
     */
    private void setValue(String value)
    {
      Objects.requireNonNull(value);
      value_ = value;
    }
    
    private void clearValue()
    {
      value_ = getDefaultInstance().getValue();
    }
    
    /**
     * The UTF-8 check runs before the assignment, so value_ never holds text decoded from invalid
     * bytes.
     */
    private void setValueBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      value_ = value.toStringUtf8();
    }
    
    /**
     * Returns a builder with key and value both empty.
     */
    public static Builder newBuilder()
    {
      return (Builder)DEFAULT_INSTANCE.createBuilder();
    }
    
    /**
     * Starts the builder with the prototype's key and value already copied in, so only the fields
     * to change need setting; the prototype itself is not modified.
     */
    public static Builder newBuilder(ProtoBufExtraData prototype)
    {
      return (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
    }
    
    /**
     * Parses one whole message from the bytes; malformed input throws
     * InvalidProtocolBufferException.
     */
    public static ProtoBufExtraData parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ProtoBufExtraData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    /**
     * Reads every byte of the array as a single message.
     */
    public static ProtoBufExtraData parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ProtoBufExtraData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    /**
     * Reads the stream to its end as one message; to read several messages from one stream use
     * parseDelimitedFrom.
     */
    public static ProtoBufExtraData parseFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ProtoBufExtraData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can sit
     * back to back; a prefix of 5 followed by 5 bytes gives one message, and the next call starts
     * after those 6 bytes. Returns null if the stream is already at its end.
     */
    public static ProtoBufExtraData parseDelimitedFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ProtoBufExtraData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    /**
     * Reads from the coded stream's current position, so a caller that already wraps its input can
     * reuse that stream.
     */
    public static ProtoBufExtraData parseFrom(CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ProtoBufExtraData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    /**
     * Reads the bytes between the buffer's position and its limit.
     */
    public static ProtoBufExtraData parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ProtoBufExtraData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
  }
  
  /**
   * Read-only view implemented by both ProtoBufExtraData and its Builder, so code that only reads
   * key and value can take either one.
   */
  public static abstract interface ProtoBufExtraDataOrBuilder
    extends MessageLiteOrBuilder
  {
    @Override
    public abstract MessageLite getDefaultInstanceForType();
    
    public abstract String getKey();
    
    public abstract ByteString getKeyBytes();
    
    public abstract String getValue();
    
    public abstract ByteString getValueBytes();
    
    /**
     * Answered through GET_MEMOIZED_IS_INITIALIZED in dynamicMethod, which makes it true for every
     * ProtoBufExtraData.
     */
    @Override
    public abstract boolean isInitialized();
  }
  
  /**
   * Message for one function entry, with fields 1 to 6: an int id, the strings funcName and
   * status, a repeated list of ProtoBufExtraData extras, an int result, and the string
   * funcVersions. ProtoBufClientValue holds a list of these. Here funcVersions is one string,
   * unlike ProtoBufParam's funcVersions, which is a list of Version.
   */
  public static final class ProtoBufFuncValue
    extends GeneratedMessageLite<ProtoBufFuncValue, ProtoBufFuncValue.Builder>
    implements WpsOPProtoBuf.ProtoBufFuncValueOrBuilder
  {
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Plain int with default 0; setId accepts any value, negatives included, with no check.
     */
    private int id_;
    public static final int FUNCNAME_FIELD_NUMBER = 2;
    private String funcName_ = "";
    public static final int STATUS_FIELD_NUMBER = 3;
    private String status_ = "";
    public static final int EXTRAS_FIELD_NUMBER = 4;
    /**
     * Starts as the list from GeneratedMessageLite.emptyProtobufList(). ensureExtrasIsMutable swaps in a copy before
     * the first in-place change.
     */
    private Internal.ProtobufList<WpsOPProtoBuf.ProtoBufExtraData> extras_ = GeneratedMessageLite.emptyProtobufList();
    /**
     * Field 5, result_ below, is an int that starts at 0, the same value clearResult restores, so
     * a cleared result reads the same as an explicit 0.
     */
    public static final int RESULT_FIELD_NUMBER = 5;
    private int result_;
    public static final int FUNCVERSIONS_FIELD_NUMBER = 6;
    /**
     * A single string here; getFuncVersionsBytes re-encodes it to UTF-8 on every call.
     */
    private String funcVersions_ = "";
    private static final ProtoBufFuncValue DEFAULT_INSTANCE;
    private static volatile Parser<ProtoBufFuncValue> PARSER;
    
    /**
     * Builder for ProtoBufFuncValue; each scalar setter, string setter and list operation begins
     * with copyOnWrite, so a message returned by an earlier build keeps its values and its list
     * contents.
     */
    public static final class Builder
      extends GeneratedMessageLite.Builder<WpsOPProtoBuf.ProtoBufFuncValue, Builder>
      implements WpsOPProtoBuf.ProtoBufFuncValueOrBuilder
    {
      private Builder()
      {
        super(ProtoBufFuncValue.DEFAULT_INSTANCE);
      }
      
      @Override
      public int getId()
      {
        return instance.getId();
      }
      
      /**
       * Stores the int as given; there is no range check, so 0 and negative ids are accepted.
       */
      public Builder setId(int value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).setId(value);
        return this;
      }
      
      public Builder clearId()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).clearId();
        return this;
      }
      
      @Override
      public String getFuncName()
      {
        return instance.getFuncName();
      }
      
      @Override
      public ByteString getFuncNameBytes()
      {
        return instance.getFuncNameBytes();
      }
      
      public Builder setFuncName(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).setFuncName(value);
        return this;
      }
      
      public Builder clearFuncName()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).clearFuncName();
        return this;
      }
      
      public Builder setFuncNameBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).setFuncNameBytes(value);
        return this;
      }
      
      @Override
      public String getStatus()
      {
        return instance.getStatus();
      }
      
      @Override
      public ByteString getStatusBytes()
      {
        return instance.getStatusBytes();
      }
      
      public Builder setStatus(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).setStatus(value);
        return this;
      }
      
      public Builder clearStatus()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).clearStatus();
        return this;
      }
      
      public Builder setStatusBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).setStatusBytes(value);
        return this;
      }
      
      @Override
      public List<WpsOPProtoBuf.ProtoBufExtraData> getExtrasList()
      {
        // Wraps the list in an unmodifiable view so callers cannot change extras without going
        // through copyOnWrite; any attempt to add, set or remove through the view throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(((WpsOPProtoBuf.ProtoBufFuncValue)instance).getExtrasList());
      }
      
      @Override
      public int getExtrasCount()
      {
        return instance.getExtrasCount();
      }
      
      /**
       * Throws IndexOutOfBoundsException for an index below 0 or at or past getExtrasCount.
       */
      @Override
      public WpsOPProtoBuf.ProtoBufExtraData getExtras(int index)
      {
        return instance.getExtras(index);
      }
      
      /**
       * Replaces the entry at an existing index; with 2 extras only 0 and 1 are valid and 2 throws
       * IndexOutOfBoundsException.
       */
      public Builder setExtras(int index, WpsOPProtoBuf.ProtoBufExtraData value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).setExtras(index, value);
        return this;
      }
      
      /**
       * Builds builderForValue at call time and stores that message, so later changes to the
       * builder do not reach this list.
       */
      public Builder setExtras(int index, WpsOPProtoBuf.ProtoBufExtraData.Builder builderForValue)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).setExtras(index, builderForValue);
        return this;
      }
      
      /**
       * Appends at the end; with 2 extras the new one lands at index 2.
       */
      public Builder addExtras(WpsOPProtoBuf.ProtoBufExtraData value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).addExtras(value);
        return this;
      }
      
      /**
       * Inserts before the current entry at index and shifts the rest up: with extras [a, b],
       * addExtras(1, c) gives [a, c, b]. An index equal to the count appends, and anything larger
       * throws IndexOutOfBoundsException.
       */
      public Builder addExtras(int index, WpsOPProtoBuf.ProtoBufExtraData value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).addExtras(index, value);
        return this;
      }
      
      public Builder addExtras(WpsOPProtoBuf.ProtoBufExtraData.Builder builderForValue)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).addExtras(builderForValue);
        return this;
      }
      
      public Builder addExtras(int index, WpsOPProtoBuf.ProtoBufExtraData.Builder builderForValue)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).addExtras(index, builderForValue);
        return this;
      }
      
      /**
       * Appends every element in iteration order; a null element makes the library throw
       * NullPointerException.
       */
      public Builder addAllExtras(Iterable<? extends WpsOPProtoBuf.ProtoBufExtraData> values)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).addAllExtras(values);
        return this;
      }
      
      /**
       * Leaves the builder with no extras; the message's clearExtras replaces the list rather than
       * emptying it.
       */
      public Builder clearExtras()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).clearExtras();
        return this;
      }
      
      /**
       * Removes the entry at index and shifts later entries down: with [a, c, b], removeExtras(0)
       * gives [c, b].
       */
      public Builder removeExtras(int index)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).removeExtras(index);
        return this;
      }
      
      @Override
      public int getResult()
      {
        return instance.getResult();
      }
      
      /**
       * Stores the int as given; setting 0 has the same effect as clearResult.
       */
      public Builder setResult(int value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).setResult(value);
        return this;
      }
      
      public Builder clearResult()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).clearResult();
        return this;
      }
      
      @Override
      public String getFuncVersions()
      {
        return instance.getFuncVersions();
      }
      
      @Override
      public ByteString getFuncVersionsBytes()
      {
        return instance.getFuncVersionsBytes();
      }
      
      /**
       * Stores the whole version text as one string; the repeated Version list lives on
       * ProtoBufParam instead.
       */
      public Builder setFuncVersions(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).setFuncVersions(value);
        return this;
      }
      
      public Builder clearFuncVersions()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).clearFuncVersions();
        return this;
      }
      
      public Builder setFuncVersionsBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufFuncValue)instance).setFuncVersionsBytes(value);
        return this;
      }
    }
    
    /**
     * Creates and registers the shared empty message once per class load; registration lets the
     * library find it from the class, which ProtoBufClientValue's schema array names.
     */
    static
    {
      ProtoBufFuncValue defaultInstance = new ProtoBufFuncValue();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(ProtoBufFuncValue.class, defaultInstance);
    }
    
    private ProtoBufFuncValue() {}
    
    public static ProtoBufFuncValue getDefaultInstance()
    {
      return DEFAULT_INSTANCE;
    }
    
    public static Parser<ProtoBufFuncValue> parser()
    {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    /**
     * Same dispatch as in ProtoBufExtraData, giving this type's instances, builder, schema and
     * parser.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
    {
      switch (method)
      {
      case NEW_MUTABLE_INSTANCE: 
        return new ProtoBufFuncValue();
      case NEW_BUILDER: 
        return new Builder();
      case BUILD_MESSAGE_INFO: 
        // The object array lists the six backing fields in field-number order, with
        // ProtoBufExtraData.class right after extras_ so the library knows which element type to
        // parse for field 4; renaming a backing field or that class without updating the array
        // breaks parsing.
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\000\006\000\000\001\006\006\000\001\000\001\004\002Ȉ\003Ȉ\004\033\005\004\006Ȉ", new Object[] { "id_", "funcName_", "status_", "extras_", WpsOPProtoBuf.ProtoBufExtraData.class, "result_", "funcVersions_" });
      case GET_DEFAULT_INSTANCE: 
        return DEFAULT_INSTANCE;
      case GET_PARSER: 
        Parser<ProtoBufFuncValue> parser = PARSER;
        if (parser == null) {
          synchronized (ProtoBufFuncValue.class)
          {
            parser = PARSER;
            if (parser == null)
            {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              
              PARSER = parser;
            }
          }
        }
        return parser;
      // Fixed at 1, so isInitialized is true even when extras contain entries with nothing set.
      case GET_MEMOIZED_IS_INITIALIZED: 
        return Byte.valueOf((byte)1);
      case SET_MEMOIZED_IS_INITIALIZED: 
        return null;
      }
      throw new UnsupportedOperationException();
    }
    
    @Override
    public int getId()
    {
      return id_;
    }
    
    /**
     * Private; reached only through the builder, which has already called copyOnWrite.
     */
    private void setId(int value)
    {
      id_ = value;
    }
    
    /**
     * Sets 0, the field's starting value.
     */
    private void clearId()
    {
      id_ = 0;
    }
    
    @Override
    public String getFuncName()
    {
      return funcName_;
    }
    
    @Override
    public ByteString getFuncNameBytes()
    {
      return ByteString.copyFromUtf8(funcName_);
    }
    
    private void setFuncName(String value)
    {
      Objects.requireNonNull(value);
      funcName_ = value;
    }
    
    private void clearFuncName()
    {
      funcName_ = getDefaultInstance().getFuncName();
    }
    
    /**
     * Rejects invalid UTF-8 with IllegalArgumentException before storing, so funcName_ only ever
     * holds text that decoded cleanly.
     */
    private void setFuncNameBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      funcName_ = value.toStringUtf8();
    }
    
    @Override
    public String getStatus()
    {
      return status_;
    }
    
    @Override
    public ByteString getStatusBytes()
    {
      return ByteString.copyFromUtf8(status_);
    }
    
    private void setStatus(String value)
    {
      Objects.requireNonNull(value);
      status_ = value;
    }
    
    private void clearStatus()
    {
      status_ = getDefaultInstance().getStatus();
    }
    
    private void setStatusBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      status_ = value.toStringUtf8();
    }
    
    /**
     * Returns the backing list itself rather than a copy or a wrapper; only the builder's
     * getExtrasList adds the unmodifiable wrapper.
     */
    @Override
    public List<WpsOPProtoBuf.ProtoBufExtraData> getExtrasList()
    {
      return extras_;
    }
    
    /**
     * Same list typed to the read interface, for callers that only need the getters.
     */
    public List<? extends WpsOPProtoBuf.ProtoBufExtraDataOrBuilder> getExtrasOrBuilderList()
    {
      return extras_;
    }
    
    /**
     * Returns 0 for a new or cleared message, since both hold the shared empty list.
     */
    @Override
    public int getExtrasCount()
    {
      return extras_.size();
    }
    
    /**
     * The index must be from 0 to getExtrasCount() - 1; anything else throws
     * IndexOutOfBoundsException.
     */
    @Override
    public WpsOPProtoBuf.ProtoBufExtraData getExtras(int index)
    {
      return extras_.get(index);
    }
    
    public WpsOPProtoBuf.ProtoBufExtraDataOrBuilder getExtrasOrBuilder(int index)
    {
      return extras_.get(index);
    }
    
    /**
     * Replaces extras_ with a mutable copy when t1() reports false. Every in-place change below
     * calls this first. Without it, set, add or remove would be applied to the list from
     * GeneratedMessageLite.emptyProtobufList() or to one that has not been copied.
     */
    private void ensureExtrasIsMutable()
    {
      // isModifiable is false for the shared empty list and for a list the library has made
      // immutable; in both cases the existing elements are copied in order, and the copy becomes
      // the field's list.
      if (!extras_.isModifiable()) {
        extras_ = GeneratedMessageLite.mutableCopy(extras_);
      }
    }
    
    /**
     * The null check comes before ensureExtrasIsMutable, so a null value throws without first
     * copying the list.
     */
    private void setExtras(int index, WpsOPProtoBuf.ProtoBufExtraData value)
    {
      Objects.requireNonNull(value);
      ensureExtrasIsMutable();
      extras_.set(index, value);
    }
    
    private void addExtras(WpsOPProtoBuf.ProtoBufExtraData value)
    {
      Objects.requireNonNull(value);
      ensureExtrasIsMutable();
      extras_.add(value);
    }
    
    /**
     * Inserts at index and shifts later entries up; an index equal to the count appends.
     */
    private void addExtras(int index, WpsOPProtoBuf.ProtoBufExtraData value)
    {
      Objects.requireNonNull(value);
      ensureExtrasIsMutable();
      extras_.add(index, value);
    }
    
    /**
     * Has no null check of its own: a null builder throws NullPointerException from build() after
     * the list has been made mutable, with its contents unchanged.
     */
    private void setExtras(int index, WpsOPProtoBuf.ProtoBufExtraData.Builder builderForValue)
    {
      ensureExtrasIsMutable();
      extras_.set(index, builderForValue.build());
    }
    
    private void addExtras(WpsOPProtoBuf.ProtoBufExtraData.Builder builderForValue)
    {
      ensureExtrasIsMutable();
      extras_.add(builderForValue.build());
    }
    
    private void addExtras(int index, WpsOPProtoBuf.ProtoBufExtraData.Builder builderForValue)
    {
      ensureExtrasIsMutable();
      extras_.add(index, builderForValue.build());
    }
    
    /**
     * Makes the list mutable once and hands it to the library, which appends each element in order
     * and rejects null elements with NullPointerException.
     */
    private void addAllExtras(Iterable<? extends WpsOPProtoBuf.ProtoBufExtraData> values)
    {
      ensureExtrasIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(values, extras_);
    }
    
    /**
     * Replaces the list with the shared empty one instead of clearing in place, so a list another
     * message still references is not emptied; the next add copies again.
     */
    private void clearExtras()
    {
      extras_ = GeneratedMessageLite.emptyProtobufList();
    }
    
    /**
     * Removes and shifts; an index outside 0 to count - 1 throws IndexOutOfBoundsException.
     */
    private void removeExtras(int index)
    {
      ensureExtrasIsMutable();
      extras_.remove(index);
    }
    
    @Override
    public int getResult()
    {
      return result_;
    }
    
    private void setResult(int value)
    {
      result_ = value;
    }
    
    private void clearResult()
    {
      result_ = 0;
    }
    
    @Override
    public String getFuncVersions()
    {
      return funcVersions_;
    }
    
    @Override
    public ByteString getFuncVersionsBytes()
    {
      return ByteString.copyFromUtf8(funcVersions_);
    }
    
    private void setFuncVersions(String value)
    {
      Objects.requireNonNull(value);
      funcVersions_ = value;
    }
    
    private void clearFuncVersions()
    {
      funcVersions_ = getDefaultInstance().getFuncVersions();
    }
    
    /**
     * Invalid UTF-8 throws IllegalArgumentException and the old funcVersions_ value stays.
     */
    private void setFuncVersionsBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      funcVersions_ = value.toStringUtf8();
    }
    
    /**
     * Returns a builder with every field at its default: id and result 0, the strings empty and no
     * extras.
     */
    public static Builder newBuilder()
    {
      return (Builder)DEFAULT_INSTANCE.createBuilder();
    }
    
    /**
     * Copies every field of the prototype, extras entries included, into the new builder; the
     * prototype is left as it was.
     */
    public static Builder newBuilder(ProtoBufFuncValue prototype)
    {
      return (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
    }
    
    /**
     * Parses the whole ByteString, including nested ProtoBufExtraData entries; malformed bytes
     * throw InvalidProtocolBufferException.
     */
    public static ProtoBufFuncValue parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ProtoBufFuncValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static ProtoBufFuncValue parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ProtoBufFuncValue parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static ProtoBufFuncValue parseFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ProtoBufFuncValue parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    /**
     * Length-prefixed form, so several ProtoBufFuncValue messages can be read one after another
     * from the same stream; returns null at end of stream.
     */
    public static ProtoBufFuncValue parseDelimitedFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ProtoBufFuncValue parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static ProtoBufFuncValue parseFrom(CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ProtoBufFuncValue parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    /**
     * Reads the buffer from its position to its limit.
     */
    public static ProtoBufFuncValue parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ProtoBufFuncValue parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
  }
  
  /**
   * Read-only view implemented by both ProtoBufFuncValue and its Builder; the OrBuilder list
   * getters are declared only on the message class, not here.
   */
  public static abstract interface ProtoBufFuncValueOrBuilder
    extends MessageLiteOrBuilder
  {
    @Override
    public abstract MessageLite getDefaultInstanceForType();
    
    public abstract int getId();
    
    public abstract String getFuncName();
    
    public abstract ByteString getFuncNameBytes();
    
    public abstract String getStatus();
    
    public abstract ByteString getStatusBytes();
    
    /**
     * On the message this is the backing list and on the builder an unmodifiable wrapper, so treat
     * the result as read-only either way.
     */
    public abstract List<WpsOPProtoBuf.ProtoBufExtraData> getExtrasList();
    
    public abstract WpsOPProtoBuf.ProtoBufExtraData getExtras(int paramInt);
    
    public abstract int getExtrasCount();
    
    public abstract int getResult();
    
    public abstract String getFuncVersions();
    
    public abstract ByteString getFuncVersionsBytes();
    
    @Override
    public abstract boolean isInitialized();
  }
  
  /**
   * Message with one repeated field, params, a list of ProtoBufFuncValue as field 1. It is the
   * outermost of three nested types, so parsing it also parses every ProtoBufFuncValue and their
   * ProtoBufExtraData entries in one pass.
   */
  public static final class ProtoBufClientValue
    extends GeneratedMessageLite<ProtoBufClientValue, ProtoBufClientValue.Builder>
    implements WpsOPProtoBuf.ProtoBufClientValueOrBuilder
  {
    public static final int PARAMS_FIELD_NUMBER = 1;
    /**
     * Starts as the library's shared empty list; ensureParamsIsMutable swaps in a copy before any
     * set, add or remove.
     */
    private Internal.ProtobufList<WpsOPProtoBuf.ProtoBufFuncValue> params_ = GeneratedMessageLite.emptyProtobufList();
    private static final ProtoBufClientValue DEFAULT_INSTANCE;
    private static volatile Parser<ProtoBufClientValue> PARSER;
    
    /**
     * Builder whose only state is the params list; every list change runs copyOnWrite first.
     */
    public static final class Builder
      extends GeneratedMessageLite.Builder<WpsOPProtoBuf.ProtoBufClientValue, Builder>
      implements WpsOPProtoBuf.ProtoBufClientValueOrBuilder
    {
      private Builder()
      {
        super(ProtoBufClientValue.DEFAULT_INSTANCE);
      }
      
      @Override
      public List<WpsOPProtoBuf.ProtoBufFuncValue> getParamsList()
      {
        // Unmodifiable wrapper, so entries can be read here but changed only through the builder's
        // methods.
        return Collections.unmodifiableList(((WpsOPProtoBuf.ProtoBufClientValue)instance).getParamsList());
      }
      
      @Override
      public int getParamsCount()
      {
        return instance.getParamsCount();
      }
      
      @Override
      public WpsOPProtoBuf.ProtoBufFuncValue getParams(int index)
      {
        return instance.getParams(index);
      }
      
      /**
       * Replaces an existing entry; the index must be below getParamsCount, so on an empty builder
       * any index throws IndexOutOfBoundsException.
       */
      public Builder setParams(int index, WpsOPProtoBuf.ProtoBufFuncValue value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufClientValue)instance).setParams(index, value);
        return this;
      }
      
      /**
       * Calls build on the given builder now and stores that message, so editing the builder
       * afterwards has no effect here.
       */
      public Builder setParams(int index, WpsOPProtoBuf.ProtoBufFuncValue.Builder builderForValue)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufClientValue)instance).setParams(index, builderForValue);
        return this;
      }
      
      /**
       * Appends at the end; a null value throws NullPointerException.
       */
      public Builder addParams(WpsOPProtoBuf.ProtoBufFuncValue value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufClientValue)instance).addParams(value);
        return this;
      }
      
      public Builder addParams(int index, WpsOPProtoBuf.ProtoBufFuncValue value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufClientValue)instance).addParams(index, value);
        return this;
      }
      
      public Builder addParams(WpsOPProtoBuf.ProtoBufFuncValue.Builder builderForValue)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufClientValue)instance).addParams(builderForValue);
        return this;
      }
      
      public Builder addParams(int index, WpsOPProtoBuf.ProtoBufFuncValue.Builder builderForValue)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufClientValue)instance).addParams(index, builderForValue);
        return this;
      }
      
      /**
       * Appends all elements in iteration order, for example the entries of another message's
       * getParamsList.
       */
      public Builder addAllParams(Iterable<? extends WpsOPProtoBuf.ProtoBufFuncValue> values)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufClientValue)instance).addAllParams(values);
        return this;
      }
      
      /**
       * Returns the builder to an empty params list.
       */
      public Builder clearParams()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufClientValue)instance).clearParams();
        return this;
      }
      
      /**
       * Removes one entry and shifts later ones down by one.
       */
      public Builder removeParams(int index)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufClientValue)instance).removeParams(index);
        return this;
      }
    }
    
    /**
     * Runs once at class load, storing and then registering the shared empty message with no
     * params.
     */
    static
    {
      ProtoBufClientValue defaultInstance = new ProtoBufClientValue();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(ProtoBufClientValue.class, defaultInstance);
    }
    
    private ProtoBufClientValue() {}
    
    public static ProtoBufClientValue getDefaultInstance()
    {
      return DEFAULT_INSTANCE;
    }
    
    public static Parser<ProtoBufClientValue> parser()
    {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    /**
     * Same dispatch shape as the other message classes; only the schema case differs.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
    {
      switch (method)
      {
      case NEW_MUTABLE_INSTANCE: 
        return new ProtoBufClientValue();
      case NEW_BUILDER: 
        return new Builder();
      case BUILD_MESSAGE_INFO: 
        // The array names params_ followed by ProtoBufFuncValue.class, the element type the
        // library parses for the repeated field; both must match the backing field and its list
        // type.
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\000\001\000\000\001\001\001\000\001\000\001\033", new Object[] { "params_", WpsOPProtoBuf.ProtoBufFuncValue.class });
      case GET_DEFAULT_INSTANCE: 
        return DEFAULT_INSTANCE;
      case GET_PARSER: 
        Parser<ProtoBufClientValue> parser = PARSER;
        if (parser == null) {
          synchronized (ProtoBufClientValue.class)
          {
            parser = PARSER;
            if (parser == null)
            {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED: 
        return Byte.valueOf((byte)1);
      case SET_MEMOIZED_IS_INITIALIZED: 
        return null;
      }
      throw new UnsupportedOperationException();
    }
    
    /**
     * Returns the backing list itself, not a wrapper.
     */
    @Override
    public List<WpsOPProtoBuf.ProtoBufFuncValue> getParamsList()
    {
      return params_;
    }
    
    public List<? extends WpsOPProtoBuf.ProtoBufFuncValueOrBuilder> getParamsOrBuilderList()
    {
      return params_;
    }
    
    /**
     * Returns 0 until params are added.
     */
    @Override
    public int getParamsCount()
    {
      return params_.size();
    }
    
    /**
     * Throws IndexOutOfBoundsException outside 0 to getParamsCount() - 1.
     */
    @Override
    public WpsOPProtoBuf.ProtoBufFuncValue getParams(int index)
    {
      return params_.get(index);
    }
    
    public WpsOPProtoBuf.ProtoBufFuncValueOrBuilder getParamsOrBuilder(int index)
    {
      return params_.get(index);
    }
    
    /**
     * Copies the list, keeping its order, when it is the shared empty list or one the library made
     * immutable, so the changes below never touch a list another message may hold.
     */
    private void ensureParamsIsMutable()
    {
      if (!params_.isModifiable()) {
        params_ = GeneratedMessageLite.mutableCopy(params_);
      }
    }
    
    /**
     * Null is rejected before the list is copied, so a failed call leaves params_ as it was.
     */
    private void setParams(int index, WpsOPProtoBuf.ProtoBufFuncValue value)
    {
      Objects.requireNonNull(value);
      ensureParamsIsMutable();
      params_.set(index, value);
    }
    
    private void addParams(WpsOPProtoBuf.ProtoBufFuncValue value)
    {
      Objects.requireNonNull(value);
      ensureParamsIsMutable();
      params_.add(value);
    }
    
    /**
     * Inserting at index 0 on a list of 3 moves the old entries to indexes 1, 2 and 3; an index
     * above the count throws IndexOutOfBoundsException.
     */
    private void addParams(int index, WpsOPProtoBuf.ProtoBufFuncValue value)
    {
      Objects.requireNonNull(value);
      ensureParamsIsMutable();
      params_.add(index, value);
    }
    
    /**
     * A null builder throws NullPointerException from build() after the list has been copied, with
     * its contents unchanged.
     */
    private void setParams(int index, WpsOPProtoBuf.ProtoBufFuncValue.Builder builderForValue)
    {
      ensureParamsIsMutable();
      params_.set(index, builderForValue.build());
    }
    
    private void addParams(WpsOPProtoBuf.ProtoBufFuncValue.Builder builderForValue)
    {
      ensureParamsIsMutable();
      params_.add(builderForValue.build());
    }
    
    private void addParams(int index, WpsOPProtoBuf.ProtoBufFuncValue.Builder builderForValue)
    {
      ensureParamsIsMutable();
      params_.add(index, builderForValue.build());
    }
    
    /**
     * The library appends each element in order and rejects null ones with NullPointerException.
     */
    private void addAllParams(Iterable<? extends WpsOPProtoBuf.ProtoBufFuncValue> values)
    {
      ensureParamsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(values, params_);
    }
    
    /**
     * Assigns the shared empty list rather than clearing in place, so any other holder of the old
     * list keeps its entries.
     */
    private void clearParams()
    {
      params_ = GeneratedMessageLite.emptyProtobufList();
    }
    
    /**
     * Copies the list first if needed, then removes the entry at index.
     */
    private void removeParams(int index)
    {
      ensureParamsIsMutable();
      params_.remove(index);
    }
    
    /**
     * Returns a builder with an empty params list.
     */
    public static Builder newBuilder()
    {
      return (Builder)DEFAULT_INSTANCE.createBuilder();
    }
    
    /**
     * Starts with a copy of the prototype's params; the prototype is not changed.
     */
    public static Builder newBuilder(ProtoBufClientValue prototype)
    {
      return (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
    }
    
    public static ProtoBufClientValue parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ProtoBufClientValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    /**
     * Parses the entire array, including every nested ProtoBufFuncValue; malformed input throws
     * InvalidProtocolBufferException.
     */
    public static ProtoBufClientValue parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ProtoBufClientValue parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static ProtoBufClientValue parseFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ProtoBufClientValue parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    /**
     * Reads a varint length, then that many bytes; returns null if the stream has no more data.
     */
    public static ProtoBufClientValue parseDelimitedFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ProtoBufClientValue parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static ProtoBufClientValue parseFrom(CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ProtoBufClientValue parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static ProtoBufClientValue parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ProtoBufClientValue parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
  }
  
  /**
   * Read-only view of params, implemented by both the message and its Builder.
   */
  public static abstract interface ProtoBufClientValueOrBuilder
    extends MessageLiteOrBuilder
  {
    @Override
    public abstract MessageLite getDefaultInstanceForType();
    
    public abstract List<WpsOPProtoBuf.ProtoBufFuncValue> getParamsList();
    
    public abstract WpsOPProtoBuf.ProtoBufFuncValue getParams(int paramInt);
    
    public abstract int getParamsCount();
    
    @Override
    public abstract boolean isInitialized();
  }
  
  /**
   * Message of nineteen fields: t as a long in field 1, sixteen string fields, zone as an int in
   * field 14, and funcVersions as a repeated list of Version in field 19. Scalars start at 0,
   * strings as the empty string and the list as the shared empty list, and every field has the
   * same set, clear and bytes pattern as the other classes.
   */
  public static final class ProtoBufParam
    extends GeneratedMessageLite<ProtoBufParam, ProtoBufParam.Builder>
    implements WpsOPProtoBuf.ProtoBufParamOrBuilder
  {
    /**
     * Field numbers run from 1 to 19 with no gaps; as in the other classes, the constants are not
     * what drives parsing.
     */
    public static final int T_FIELD_NUMBER = 1;
    /**
     * A long with default 0L; setT stores any value, negatives included.
     */
    private long t_;
    public static final int TYPE_FIELD_NUMBER = 2;
    private String type_ = "";
    public static final int FIRSTCHANNEL_FIELD_NUMBER = 3;
    private String firstchannel_ = "";
    public static final int CHANNEL_FIELD_NUMBER = 4;
    private String channel_ = "";
    public static final int OSVERSION_FIELD_NUMBER = 5;
    private String osversion_ = "";
    public static final int VERSION_FIELD_NUMBER = 6;
    private String version_ = "";
    public static final int DEVICEID_FIELD_NUMBER = 7;
    private String deviceid_ = "";
    public static final int PACKAGE_FIELD_NUMBER = 8;
    private String package_ = "";
    public static final int BRAND_FIELD_NUMBER = 9;
    private String brand_ = "";
    public static final int MODEL_FIELD_NUMBER = 10;
    private String model_ = "";
    public static final int LANG_FIELD_NUMBER = 11;
    private String lang_ = "";
    public static final int DEVICETYPE_FIELD_NUMBER = 12;
    private String devicetype_ = "";
    public static final int BETA_FIELD_NUMBER = 13;
    private String beta_ = "";
    public static final int ZONE_FIELD_NUMBER = 14;
    /**
     * The only int field in this message; clearZone sets it back to 0.
     */
    private int zone_;
    public static final int IP_FIELD_NUMBER = 15;
    private String ip_ = "";
    public static final int ANDROID_ID_FIELD_NUMBER = 16;
    private String androidId_ = "";
    public static final int USER_ID_FIELD_NUMBER = 17;
    private String userId_ = "";
    public static final int CLIENT_TYPE_FIELD_NUMBER = 18;
    private String clientType_ = "";
    public static final int FUNC_VERSIONS_FIELD_NUMBER = 19;
    /**
     * Field 19 holds Version messages, not strings, unlike the funcVersions string of
     * ProtoBufFuncValue; it starts as the shared empty list and is copied before the first change.
     */
    private Internal.ProtobufList<Version> funcVersions_ = GeneratedMessageLite.emptyProtobufList();
    private static final ProtoBufParam DEFAULT_INSTANCE;
    private static volatile Parser<ProtoBufParam> PARSER;
    
    /**
     * Builder for ProtoBufParam; each of the nineteen fields has a getter, and every setter,
     * clearer and list operation runs copyOnWrite before forwarding to the message's private
     * method.
     */
    public static final class Builder
      extends GeneratedMessageLite.Builder<WpsOPProtoBuf.ProtoBufParam, Builder>
      implements WpsOPProtoBuf.ProtoBufParamOrBuilder
    {
      private Builder()
      {
        super(ProtoBufParam.DEFAULT_INSTANCE);
      }
      
      @Override
      public long getT()
      {
        return instance.getT();
      }
      
      /**
       * Any long is stored as given, with no range check.
       */
      public Builder setT(long value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setT(value);
        return this;
      }
      
      public Builder clearT()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearT();
        return this;
      }
      
      @Override
      public String getType()
      {
        return instance.getType();
      }
      
      @Override
      public ByteString getTypeBytes()
      {
        return instance.getTypeBytes();
      }
      
      /**
       * Null throws NullPointerException from the message's setType; otherwise the builder is
       * returned for chaining.
       */
      public Builder setType(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setType(value);
        return this;
      }
      
      public Builder clearType()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearType();
        return this;
      }
      
      /**
       * Byte input must be valid UTF-8, or IllegalArgumentException is thrown and type stays
       * unchanged.
       */
      public Builder setTypeBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setTypeBytes(value);
        return this;
      }
      
      @Override
      public String getFirstchannel()
      {
        return instance.getFirstchannel();
      }
      
      @Override
      public ByteString getFirstchannelBytes()
      {
        return instance.getFirstchannelBytes();
      }
      
      public Builder setFirstchannel(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setFirstchannel(value);
        return this;
      }
      
      public Builder clearFirstchannel()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearFirstchannel();
        return this;
      }
      
      public Builder setFirstchannelBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setFirstchannelBytes(value);
        return this;
      }
      
      @Override
      public String getChannel()
      {
        return instance.getChannel();
      }
      
      @Override
      public ByteString getChannelBytes()
      {
        return instance.getChannelBytes();
      }
      
      public Builder setChannel(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setChannel(value);
        return this;
      }
      
      public Builder clearChannel()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearChannel();
        return this;
      }
      
      public Builder setChannelBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setChannelBytes(value);
        return this;
      }
      
      @Override
      public String getOsversion()
      {
        return instance.getOsversion();
      }
      
      @Override
      public ByteString getOsversionBytes()
      {
        return instance.getOsversionBytes();
      }
      
      public Builder setOsversion(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setOsversion(value);
        return this;
      }
      
      public Builder clearOsversion()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearOsversion();
        return this;
      }
      
      public Builder setOsversionBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setOsversionBytes(value);
        return this;
      }
      
      @Override
      public String getVersion()
      {
        return instance.getVersion();
      }
      
      @Override
      public ByteString getVersionBytes()
      {
        return instance.getVersionBytes();
      }
      
      public Builder setVersion(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setVersion(value);
        return this;
      }
      
      public Builder clearVersion()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearVersion();
        return this;
      }
      
      public Builder setVersionBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setVersionBytes(value);
        return this;
      }
      
      @Override
      public String getDeviceid()
      {
        return instance.getDeviceid();
      }
      
      @Override
      public ByteString getDeviceidBytes()
      {
        return instance.getDeviceidBytes();
      }
      
      public Builder setDeviceid(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setDeviceid(value);
        return this;
      }
      
      public Builder clearDeviceid()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearDeviceid();
        return this;
      }
      
      public Builder setDeviceidBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setDeviceidBytes(value);
        return this;
      }
      
      @Override
      public String getPackage()
      {
        return instance.getPackage();
      }
      
      @Override
      public ByteString getPackageBytes()
      {
        return instance.getPackageBytes();
      }
      
      public Builder setPackage(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setPackage(value);
        return this;
      }
      
      public Builder clearPackage()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearPackage();
        return this;
      }
      
      public Builder setPackageBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setPackageBytes(value);
        return this;
      }
      
      @Override
      public String getBrand()
      {
        return instance.getBrand();
      }
      
      @Override
      public ByteString getBrandBytes()
      {
        return instance.getBrandBytes();
      }
      
      public Builder setBrand(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setBrand(value);
        return this;
      }
      
      public Builder clearBrand()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearBrand();
        return this;
      }
      
      public Builder setBrandBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setBrandBytes(value);
        return this;
      }
      
      @Override
      public String getModel()
      {
        return instance.getModel();
      }
      
      @Override
      public ByteString getModelBytes()
      {
        return instance.getModelBytes();
      }
      
      public Builder setModel(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setModel(value);
        return this;
      }
      
      public Builder clearModel()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearModel();
        return this;
      }
      
      public Builder setModelBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setModelBytes(value);
        return this;
      }
      
      @Override
      public String getLang()
      {
        return instance.getLang();
      }
      
      @Override
      public ByteString getLangBytes()
      {
        return instance.getLangBytes();
      }
      
      public Builder setLang(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setLang(value);
        return this;
      }
      
      public Builder clearLang()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearLang();
        return this;
      }
      
      public Builder setLangBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setLangBytes(value);
        return this;
      }
      
      @Override
      public String getDevicetype()
      {
        return instance.getDevicetype();
      }
      
      @Override
      public ByteString getDevicetypeBytes()
      {
        return instance.getDevicetypeBytes();
      }
      
      public Builder setDevicetype(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setDevicetype(value);
        return this;
      }
      
      public Builder clearDevicetype()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearDevicetype();
        return this;
      }
      
      public Builder setDevicetypeBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setDevicetypeBytes(value);
        return this;
      }
      
      @Override
      public String getBeta()
      {
        return instance.getBeta();
      }
      
      @Override
      public ByteString getBetaBytes()
      {
        return instance.getBetaBytes();
      }
      
      public Builder setBeta(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setBeta(value);
        return this;
      }
      
      public Builder clearBeta()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearBeta();
        return this;
      }
      
      public Builder setBetaBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setBetaBytes(value);
        return this;
      }
      
      @Override
      public int getZone()
      {
        return instance.getZone();
      }
      
      /**
       * Stores the int as given; 0 matches the cleared state.
       */
      public Builder setZone(int value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setZone(value);
        return this;
      }
      
      public Builder clearZone()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearZone();
        return this;
      }
      
      @Override
      public String getIp()
      {
        return instance.getIp();
      }
      
      @Override
      public ByteString getIpBytes()
      {
        return instance.getIpBytes();
      }
      
      public Builder setIp(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setIp(value);
        return this;
      }
      
      public Builder clearIp()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearIp();
        return this;
      }
      
      public Builder setIpBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setIpBytes(value);
        return this;
      }
      
      @Override
      public String getAndroidId()
      {
        return instance.getAndroidId();
      }
      
      @Override
      public ByteString getAndroidIdBytes()
      {
        return instance.getAndroidIdBytes();
      }
      
      public Builder setAndroidId(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setAndroidId(value);
        return this;
      }
      
      public Builder clearAndroidId()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearAndroidId();
        return this;
      }
      
      public Builder setAndroidIdBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setAndroidIdBytes(value);
        return this;
      }
      
      @Override
      public String getUserId()
      {
        return instance.getUserId();
      }
      
      @Override
      public ByteString getUserIdBytes()
      {
        return instance.getUserIdBytes();
      }
      
      public Builder setUserId(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setUserId(value);
        return this;
      }
      
      public Builder clearUserId()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearUserId();
        return this;
      }
      
      public Builder setUserIdBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setUserIdBytes(value);
        return this;
      }
      
      @Override
      public String getClientType()
      {
        return instance.getClientType();
      }
      
      @Override
      public ByteString getClientTypeBytes()
      {
        return instance.getClientTypeBytes();
      }
      
      public Builder setClientType(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setClientType(value);
        return this;
      }
      
      public Builder clearClientType()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearClientType();
        return this;
      }
      
      public Builder setClientTypeBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setClientTypeBytes(value);
        return this;
      }
      
      @Override
      public List<WpsOPProtoBuf.Version> getFuncVersionsList()
      {
        // Unmodifiable view of the Version list; writes through it throw
        // UnsupportedOperationException.
        return Collections.unmodifiableList(((WpsOPProtoBuf.ProtoBufParam)instance).getFuncVersionsList());
      }
      
      @Override
      public int getFuncVersionsCount()
      {
        return instance.getFuncVersionsCount();
      }
      
      @Override
      public WpsOPProtoBuf.Version getFuncVersions(int index)
      {
        return instance.getFuncVersions(index);
      }
      
      /**
       * Replaces the Version at an existing index; with 3 entries, indexes 0 to 2 are valid.
       */
      public Builder setFuncVersions(int index, WpsOPProtoBuf.Version value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setFuncVersions(index, value);
        return this;
      }
      
      /**
       * Builds the given Version builder now; later edits to that builder are not seen here.
       */
      public Builder setFuncVersions(int index, WpsOPProtoBuf.Version.Builder builderForValue)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).setFuncVersions(index, builderForValue);
        return this;
      }
      
      public Builder addFuncVersions(WpsOPProtoBuf.Version value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).addFuncVersions(value);
        return this;
      }
      
      public Builder addFuncVersions(int index, WpsOPProtoBuf.Version value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).addFuncVersions(index, value);
        return this;
      }
      
      public Builder addFuncVersions(WpsOPProtoBuf.Version.Builder builderForValue)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).addFuncVersions(builderForValue);
        return this;
      }
      
      public Builder addFuncVersions(int index, WpsOPProtoBuf.Version.Builder builderForValue)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).addFuncVersions(index, builderForValue);
        return this;
      }
      
      /**
       * Appends every Version in iteration order; a null element makes the library throw
       * NullPointerException.
       */
      public Builder addAllFuncVersions(Iterable<? extends WpsOPProtoBuf.Version> values)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).addAllFuncVersions(values);
        return this;
      }
      
      /**
       * Empties the list by having the message assign the shared empty list.
       */
      public Builder clearFuncVersions()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).clearFuncVersions();
        return this;
      }
      
      /**
       * Removes one Version and shifts later ones down.
       */
      public Builder removeFuncVersions(int index)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.ProtoBufParam)instance).removeFuncVersions(index);
        return this;
      }
    }
    
    /**
     * Creates and registers the shared empty message once, so the library can find it from the
     * class.
     */
    static
    {
      ProtoBufParam defaultInstance = new ProtoBufParam();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(ProtoBufParam.class, defaultInstance);
    }
    
    private ProtoBufParam() {}
    
    public static ProtoBufParam getDefaultInstance()
    {
      return DEFAULT_INSTANCE;
    }
    
    public static Parser<ProtoBufParam> parser()
    {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    /**
     * Same dispatch as the other messages; its schema case carries nineteen fields.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
    {
      switch (method)
      {
      case NEW_MUTABLE_INSTANCE: 
        return new ProtoBufParam();
      case NEW_BUILDER: 
        return new Builder();
      case BUILD_MESSAGE_INFO: 
        // The array names the nineteen backing fields in field-number order, with Version.class
        // right after funcVersions_ as the element type of the repeated field; the order and names
        // must match the fields above.
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\000\023\000\000\001\023\023\000\001\000\001\002\002Ȉ\003Ȉ\004Ȉ\005Ȉ\006Ȉ\007Ȉ\bȈ\tȈ\nȈ\013Ȉ\fȈ\rȈ\016\004\017Ȉ\020Ȉ\021Ȉ\022Ȉ\023\033", new Object[] { "t_", "type_", "firstchannel_", "channel_", "osversion_", "version_", "deviceid_", "package_", "brand_", "model_", "lang_", "devicetype_", "beta_", "zone_", "ip_", "androidId_", "userId_", "clientType_", "funcVersions_", WpsOPProtoBuf.Version.class });
      case GET_DEFAULT_INSTANCE: 
        return DEFAULT_INSTANCE;
      case GET_PARSER: 
        Parser<ProtoBufParam> parser = PARSER;
        if (parser == null) {
          synchronized (ProtoBufParam.class)
          {
            parser = PARSER;
            if (parser == null)
            {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED: 
        // Fixed at 1, so isInitialized is true whatever is set.
        return Byte.valueOf((byte)1);
      case SET_MEMOIZED_IS_INITIALIZED: 
        return null;
      }
      throw new UnsupportedOperationException();
    }
    
    @Override
    public long getT()
    {
      return t_;
    }
    
    /**
     * Private; reached only through the builder after copyOnWrite.
     */
    private void setT(long value)
    {
      t_ = value;
    }
    
    /**
     * 0L is also the starting value, so a cleared t reads the same as one set to 0.
     */
    private void clearT()
    {
      t_ = 0L;
    }
    
    @Override
    public String getType()
    {
      return type_;
    }
    
    /**
     * Encodes type_ as UTF-8 on each call; a 3-character ASCII type gives 3 bytes.
     */
    @Override
    public ByteString getTypeBytes()
    {
      return ByteString.copyFromUtf8(type_);
    }
    
    /**
     * Null check first, then assignment, so a rejected call leaves type_ unchanged.
     */
    private void setType(String value)
    {
      Objects.requireNonNull(value);
      type_ = value;
    }
    
    /**
     * Reads the empty string from the default instance instead of writing null.
     */
    private void clearType()
    {
      type_ = getDefaultInstance().getType();
    }
    
    /**
     * Validates UTF-8 first; invalid bytes throw IllegalArgumentException before type_ is touched.
     */
    private void setTypeBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      type_ = value.toStringUtf8();
    }
    
    @Override
    public String getFirstchannel()
    {
      return firstchannel_;
    }
    
    @Override
    public ByteString getFirstchannelBytes()
    {
      return ByteString.copyFromUtf8(firstchannel_);
    }
    
    private void setFirstchannel(String value)
    {
      Objects.requireNonNull(value);
      firstchannel_ = value;
    }
    
    private void clearFirstchannel()
    {
      firstchannel_ = getDefaultInstance().getFirstchannel();
    }
    
    private void setFirstchannelBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      firstchannel_ = value.toStringUtf8();
    }
    
    @Override
    public String getChannel()
    {
      return channel_;
    }
    
    @Override
    public ByteString getChannelBytes()
    {
      return ByteString.copyFromUtf8(channel_);
    }
    
    private void setChannel(String value)
    {
      Objects.requireNonNull(value);
      channel_ = value;
    }
    
    private void clearChannel()
    {
      channel_ = getDefaultInstance().getChannel();
    }
    
    private void setChannelBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      channel_ = value.toStringUtf8();
    }
    
    @Override
    public String getOsversion()
    {
      return osversion_;
    }
    
    @Override
    public ByteString getOsversionBytes()
    {
      return ByteString.copyFromUtf8(osversion_);
    }
    
    private void setOsversion(String value)
    {
      Objects.requireNonNull(value);
      osversion_ = value;
    }
    
    private void clearOsversion()
    {
      osversion_ = getDefaultInstance().getOsversion();
    }
    
    private void setOsversionBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      osversion_ = value.toStringUtf8();
    }
    
    @Override
    public String getVersion()
    {
      return version_;
    }
    
    @Override
    public ByteString getVersionBytes()
    {
      return ByteString.copyFromUtf8(version_);
    }
    
    private void setVersion(String value)
    {
      Objects.requireNonNull(value);
      version_ = value;
    }
    
    private void clearVersion()
    {
      version_ = getDefaultInstance().getVersion();
    }
    
    private void setVersionBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      version_ = value.toStringUtf8();
    }
    
    @Override
    public String getDeviceid()
    {
      return deviceid_;
    }
    
    @Override
    public ByteString getDeviceidBytes()
    {
      return ByteString.copyFromUtf8(deviceid_);
    }
    
    private void setDeviceid(String value)
    {
      Objects.requireNonNull(value);
      deviceid_ = value;
    }
    
    private void clearDeviceid()
    {
      deviceid_ = getDefaultInstance().getDeviceid();
    }
    
    private void setDeviceidBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      deviceid_ = value.toStringUtf8();
    }
    
    @Override
    public String getPackage()
    {
      return package_;
    }
    
    @Override
    public ByteString getPackageBytes()
    {
      return ByteString.copyFromUtf8(package_);
    }
    
    private void setPackage(String value)
    {
      Objects.requireNonNull(value);
      package_ = value;
    }
    
    private void clearPackage()
    {
      package_ = getDefaultInstance().getPackage();
    }
    
    private void setPackageBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      package_ = value.toStringUtf8();
    }
    
    @Override
    public String getBrand()
    {
      return brand_;
    }
    
    @Override
    public ByteString getBrandBytes()
    {
      return ByteString.copyFromUtf8(brand_);
    }
    
    private void setBrand(String value)
    {
      Objects.requireNonNull(value);
      brand_ = value;
    }
    
    private void clearBrand()
    {
      brand_ = getDefaultInstance().getBrand();
    }
    
    private void setBrandBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      brand_ = value.toStringUtf8();
    }
    
    @Override
    public String getModel()
    {
      return model_;
    }
    
    @Override
    public ByteString getModelBytes()
    {
      return ByteString.copyFromUtf8(model_);
    }
    
    private void setModel(String value)
    {
      Objects.requireNonNull(value);
      model_ = value;
    }
    
    private void clearModel()
    {
      model_ = getDefaultInstance().getModel();
    }
    
    private void setModelBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      model_ = value.toStringUtf8();
    }
    
    @Override
    public String getLang()
    {
      return lang_;
    }
    
    @Override
    public ByteString getLangBytes()
    {
      return ByteString.copyFromUtf8(lang_);
    }
    
    private void setLang(String value)
    {
      Objects.requireNonNull(value);
      lang_ = value;
    }
    
    private void clearLang()
    {
      lang_ = getDefaultInstance().getLang();
    }
    
    private void setLangBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      lang_ = value.toStringUtf8();
    }
    
    @Override
    public String getDevicetype()
    {
      return devicetype_;
    }
    
    @Override
    public ByteString getDevicetypeBytes()
    {
      return ByteString.copyFromUtf8(devicetype_);
    }
    
    private void setDevicetype(String value)
    {
      Objects.requireNonNull(value);
      devicetype_ = value;
    }
    
    private void clearDevicetype()
    {
      devicetype_ = getDefaultInstance().getDevicetype();
    }
    
    private void setDevicetypeBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      devicetype_ = value.toStringUtf8();
    }
    
    @Override
    public String getBeta()
    {
      return beta_;
    }
    
    @Override
    public ByteString getBetaBytes()
    {
      return ByteString.copyFromUtf8(beta_);
    }
    
    private void setBeta(String value)
    {
      Objects.requireNonNull(value);
      beta_ = value;
    }
    
    private void clearBeta()
    {
      beta_ = getDefaultInstance().getBeta();
    }
    
    private void setBetaBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      beta_ = value.toStringUtf8();
    }
    
    @Override
    public int getZone()
    {
      return zone_;
    }
    
    /**
     * Any int is stored; there is no range check on zone.
     */
    private void setZone(int value)
    {
      zone_ = value;
    }
    
    private void clearZone()
    {
      zone_ = 0;
    }
    
    @Override
    public String getIp()
    {
      return ip_;
    }
    
    @Override
    public ByteString getIpBytes()
    {
      return ByteString.copyFromUtf8(ip_);
    }
    
    private void setIp(String value)
    {
      Objects.requireNonNull(value);
      ip_ = value;
    }
    
    private void clearIp()
    {
      ip_ = getDefaultInstance().getIp();
    }
    
    private void setIpBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      ip_ = value.toStringUtf8();
    }
    
    @Override
    public String getAndroidId()
    {
      return androidId_;
    }
    
    @Override
    public ByteString getAndroidIdBytes()
    {
      return ByteString.copyFromUtf8(androidId_);
    }
    
    private void setAndroidId(String value)
    {
      Objects.requireNonNull(value);
      androidId_ = value;
    }
    
    private void clearAndroidId()
    {
      androidId_ = getDefaultInstance().getAndroidId();
    }
    
    private void setAndroidIdBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      androidId_ = value.toStringUtf8();
    }
    
    @Override
    public String getUserId()
    {
      return userId_;
    }
    
    @Override
    public ByteString getUserIdBytes()
    {
      return ByteString.copyFromUtf8(userId_);
    }
    
    private void setUserId(String value)
    {
      Objects.requireNonNull(value);
      userId_ = value;
    }
    
    private void clearUserId()
    {
      userId_ = getDefaultInstance().getUserId();
    }
    
    private void setUserIdBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      userId_ = value.toStringUtf8();
    }
    
    @Override
    public String getClientType()
    {
      return clientType_;
    }
    
    @Override
    public ByteString getClientTypeBytes()
    {
      return ByteString.copyFromUtf8(clientType_);
    }
    
    private void setClientType(String value)
    {
      Objects.requireNonNull(value);
      clientType_ = value;
    }
    
    private void clearClientType()
    {
      clientType_ = getDefaultInstance().getClientType();
    }
    
    private void setClientTypeBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      clientType_ = value.toStringUtf8();
    }
    
    /**
     * Returns the backing list itself, not an unmodifiable wrapper.
     */
    @Override
    public List<WpsOPProtoBuf.Version> getFuncVersionsList()
    {
      return funcVersions_;
    }
    
    /**
     * Same list typed to Version's read interface.
     */
    public List<? extends WpsOPProtoBuf.VersionOrBuilder> getFuncVersionsOrBuilderList()
    {
      return funcVersions_;
    }
    
    @Override
    public int getFuncVersionsCount()
    {
      return funcVersions_.size();
    }
    
    @Override
    public WpsOPProtoBuf.Version getFuncVersions(int index)
    {
      return funcVersions_.get(index);
    }
    
    public WpsOPProtoBuf.VersionOrBuilder getFuncVersionsOrBuilder(int index)
    {
      return funcVersions_.get(index);
    }
    
    /**
     * Copies funcVersions_ in order when it is the shared empty list or one the library made
     * immutable; every change below calls this first.
     */
    private void ensureFuncVersionsIsMutable()
    {
      if (!funcVersions_.isModifiable()) {
        funcVersions_ = GeneratedMessageLite.mutableCopy(funcVersions_);
      }
    }
    
    /**
     * Null is rejected before copying; the index must name an existing entry.
     */
    private void setFuncVersions(int index, WpsOPProtoBuf.Version value)
    {
      Objects.requireNonNull(value);
      ensureFuncVersionsIsMutable();
      funcVersions_.set(index, value);
    }
    
    private void addFuncVersions(WpsOPProtoBuf.Version value)
    {
      Objects.requireNonNull(value);
      ensureFuncVersionsIsMutable();
      funcVersions_.add(value);
    }
    
    /**
     * Inserts at index, shifting later entries up; an index equal to the count appends.
     */
    private void addFuncVersions(int index, WpsOPProtoBuf.Version value)
    {
      Objects.requireNonNull(value);
      ensureFuncVersionsIsMutable();
      funcVersions_.add(index, value);
    }
    
    /**
     * A null builder fails inside build() with NullPointerException after the copy, leaving the
     * entries as they were.
     */
    private void setFuncVersions(int index, WpsOPProtoBuf.Version.Builder builderForValue)
    {
      ensureFuncVersionsIsMutable();
      funcVersions_.set(index, builderForValue.build());
    }
    
    private void addFuncVersions(WpsOPProtoBuf.Version.Builder builderForValue)
    {
      ensureFuncVersionsIsMutable();
      funcVersions_.add(builderForValue.build());
    }
    
    private void addFuncVersions(int index, WpsOPProtoBuf.Version.Builder builderForValue)
    {
      ensureFuncVersionsIsMutable();
      funcVersions_.add(index, builderForValue.build());
    }
    
    /**
     * Copies once and lets the library append each element, rejecting null elements.
     */
    private void addAllFuncVersions(Iterable<? extends WpsOPProtoBuf.Version> values)
    {
      ensureFuncVersionsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(values, funcVersions_);
    }
    
    /**
     * Swaps in the shared empty list rather than clearing in place.
     */
    private void clearFuncVersions()
    {
      funcVersions_ = GeneratedMessageLite.emptyProtobufList();
    }
    
    /**
     * The index must be 0 to count - 1, or IndexOutOfBoundsException is thrown.
     */
    private void removeFuncVersions(int index)
    {
      ensureFuncVersionsIsMutable();
      funcVersions_.remove(index);
    }
    
    /**
     * Returns a builder with t and zone 0, every string empty and no funcVersions.
     */
    public static Builder newBuilder()
    {
      return (Builder)DEFAULT_INSTANCE.createBuilder();
    }
    
    /**
     * Starts from a copy of every field of the prototype, leaving the prototype unchanged.
     */
    public static Builder newBuilder(ProtoBufParam prototype)
    {
      return (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
    }
    
    public static ProtoBufParam parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ProtoBufParam parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    /**
     * Parses the whole array, nested Version entries included; malformed input throws
     * InvalidProtocolBufferException.
     */
    public static ProtoBufParam parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ProtoBufParam parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static ProtoBufParam parseFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ProtoBufParam parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    /**
     * Length-prefixed read, for several messages on one stream; returns null at end of stream.
     */
    public static ProtoBufParam parseDelimitedFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ProtoBufParam parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static ProtoBufParam parseFrom(CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static ProtoBufParam parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    /**
     * Reads from the buffer's position up to its limit.
     */
    public static ProtoBufParam parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static ProtoBufParam parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
  }
  
  /**
   * Read-only view of all nineteen fields, implemented by ProtoBufParam and its Builder.
   */
  public static abstract interface ProtoBufParamOrBuilder
    extends MessageLiteOrBuilder
  {
    @Override
    public abstract MessageLite getDefaultInstanceForType();
    
    public abstract long getT();
    
    public abstract String getType();
    
    public abstract ByteString getTypeBytes();
    
    public abstract String getFirstchannel();
    
    public abstract ByteString getFirstchannelBytes();
    
    public abstract String getChannel();
    
    public abstract ByteString getChannelBytes();
    
    public abstract String getOsversion();
    
    public abstract ByteString getOsversionBytes();
    
    public abstract String getVersion();
    
    public abstract ByteString getVersionBytes();
    
    public abstract String getDeviceid();
    
    public abstract ByteString getDeviceidBytes();
    
    public abstract String getPackage();
    
    public abstract ByteString getPackageBytes();
    
    public abstract String getBrand();
    
    public abstract ByteString getBrandBytes();
    
    public abstract String getModel();
    
    public abstract ByteString getModelBytes();
    
    public abstract String getLang();
    
    public abstract ByteString getLangBytes();
    
    public abstract String getDevicetype();
    
    public abstract ByteString getDevicetypeBytes();
    
    public abstract String getBeta();
    
    public abstract ByteString getBetaBytes();
    
    public abstract int getZone();
    
    public abstract String getIp();
    
    public abstract ByteString getIpBytes();
    
    public abstract String getAndroidId();
    
    public abstract ByteString getAndroidIdBytes();
    
    public abstract String getUserId();
    
    public abstract ByteString getUserIdBytes();
    
    public abstract String getClientType();
    
    public abstract ByteString getClientTypeBytes();
    
    public abstract List<WpsOPProtoBuf.Version> getFuncVersionsList();
    
    public abstract WpsOPProtoBuf.Version getFuncVersions(int paramInt);
    
    public abstract int getFuncVersionsCount();
    
    @Override
    public abstract boolean isInitialized();
  }
  
  /**
   * Message with an int id as field 1 and a string v as field 2; ProtoBufParam keeps a list of
   * these as funcVersions.
   */
  public static final class Version
    extends GeneratedMessageLite<Version, Version.Builder>
    implements WpsOPProtoBuf.VersionOrBuilder
  {
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Starts at 0, the value clearId restores.
     */
    private int id_;
    public static final int V_FIELD_NUMBER = 2;
    /**
     * Never null: setV and setVBytes reject null, and clearV restores the empty string.
     */
    private String v_ = "";
    private static final Version DEFAULT_INSTANCE;
    private static volatile Parser<Version> PARSER;
    
    /**
     * Builder for Version; each setter runs copyOnWrite, then forwards to the message's private
     * setter.
     */
    public static final class Builder
      extends GeneratedMessageLite.Builder<WpsOPProtoBuf.Version, Builder>
      implements WpsOPProtoBuf.VersionOrBuilder
    {
      private Builder()
      {
        super(Version.DEFAULT_INSTANCE);
      }
      
      @Override
      public int getId()
      {
        return instance.getId();
      }
      
      /**
       * Any int is accepted as the id.
       */
      public Builder setId(int value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.Version)instance).setId(value);
        return this;
      }
      
      public Builder clearId()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.Version)instance).clearId();
        return this;
      }
      
      @Override
      public String getV()
      {
        return instance.getV();
      }
      
      @Override
      public ByteString getVBytes()
      {
        return instance.getVBytes();
      }
      
      /**
       * Null throws NullPointerException; otherwise returns this for chaining, as in
       * Version.newBuilder().setId(1).setV("x").build().
       */
      public Builder setV(String value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.Version)instance).setV(value);
        return this;
      }
      
      public Builder clearV()
      {
        copyOnWrite();
        ((WpsOPProtoBuf.Version)instance).clearV();
        return this;
      }
      
      /**
       * Bytes must be valid UTF-8, or IllegalArgumentException is thrown and v stays unchanged.
       */
      public Builder setVBytes(ByteString value)
      {
        copyOnWrite();
        ((WpsOPProtoBuf.Version)instance).setVBytes(value);
        return this;
      }
    }
    
    /**
     * Stores and registers the shared empty Version once; ProtoBufParam's schema array names
     * Version.class, and registration lets the library find the empty message from it.
     */
    static
    {
      Version defaultInstance = new Version();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(Version.class, defaultInstance);
    }
    
    private Version() {}
    
    public static Version getDefaultInstance()
    {
      return DEFAULT_INSTANCE;
    }
    
    public static Parser<Version> parser()
    {
      return DEFAULT_INSTANCE.getParserForType();
    }
    
    /**
     * Same dispatch as the other messages, giving Version's instances, builder, schema and parser.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
    {
      switch (method)
      {
      case NEW_MUTABLE_INSTANCE: 
        return new Version();
      case NEW_BUILDER: 
        return new Builder();
      case BUILD_MESSAGE_INFO: 
        // The array names the two backing fields, id_ and v_, in field order; renaming either
        // without changing the array breaks parsing and writing.
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\000\002\000\000\001\002\002\000\000\000\001\004\002Ȉ", new Object[] { "id_", "v_" });
      case GET_DEFAULT_INSTANCE: 
        return DEFAULT_INSTANCE;
      case GET_PARSER: 
        Parser<Version> parser = PARSER;
        if (parser == null) {
          synchronized (Version.class)
          {
            parser = PARSER;
            if (parser == null)
            {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED: 
        return Byte.valueOf((byte)1);
      case SET_MEMOIZED_IS_INITIALIZED: 
        return null;
      }
      throw new UnsupportedOperationException();
    }
    
    @Override
    public int getId()
    {
      return id_;
    }
    
    /**
     * Private; reached through the builder after copyOnWrite.
     */
    private void setId(int value)
    {
      id_ = value;
    }
    
    private void clearId()
    {
      id_ = 0;
    }
    
    @Override
    public String getV()
    {
      return v_;
    }
    
    /**
     * Re-encodes v_ as UTF-8 on every call, so each call returns a new ByteString.
     */
    @Override
    public ByteString getVBytes()
    {
      return ByteString.copyFromUtf8(v_);
    }
    
    private void setV(String value)
    {
      Objects.requireNonNull(value);
      v_ = value;
    }
    
    /**
     * Restores the empty string from the default instance, never null.
     */
    private void clearV()
    {
      v_ = getDefaultInstance().getV();
    }
    
    /**
     * Validates before decoding; invalid UTF-8 throws IllegalArgumentException and v_ keeps its
     * value.
     */
    private void setVBytes(ByteString value)
    {
      Objects.requireNonNull(value);
      com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
      v_ = value.toStringUtf8();
    }
    
    /**
     * Returns a builder with id 0 and v empty.
     */
    public static Builder newBuilder()
    {
      return (Builder)DEFAULT_INSTANCE.createBuilder();
    }
    
    /**
     * Copies the prototype's id and v into the new builder.
     */
    public static Builder newBuilder(Version prototype)
    {
      return (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
    }
    
    /**
     * Parses one whole Version; malformed bytes throw InvalidProtocolBufferException.
     */
    public static Version parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static Version parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static Version parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static Version parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    
    public static Version parseFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static Version parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    /**
     * Reads a varint length and then that many bytes; returns null at end of stream.
     */
    public static Version parseDelimitedFrom(InputStream input) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    
    public static Version parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    public static Version parseFrom(CodedInputStream input) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    
    public static Version parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    
    /**
     * Reads the buffer from its position to its limit.
     */
    public static Version parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    
    public static Version parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
  }
  
  /**
   * Read-only view of id and v, implemented by Version and its Builder.
   */
  public static abstract interface VersionOrBuilder
    extends MessageLiteOrBuilder
  {
    @Override
    public abstract MessageLite getDefaultInstanceForType();
    
    public abstract int getId();
    
    public abstract String getV();
    
    public abstract ByteString getVBytes();
    
    @Override
    public abstract boolean isInitialized();
  }
  
  /**
   * Private and empty, so the holder class is never instantiated and all access goes through the
   * static nested types.
   */
  private WpsOPProtoBuf() {}
}
