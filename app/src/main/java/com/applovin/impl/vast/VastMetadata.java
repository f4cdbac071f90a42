/*
 * Merges a text and a value from one or more nodes, keeping the first string
 * `StringUtils.isValidString` accepts for each. Passing the previous result as `currentMetadata`
 * fills only the fields still lacking a valid string. The same instance is mutated and returned,
 * so its `equals` and `hashCode` change as parsing proceeds.
 */
package com.applovin.impl.vast;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.aa;
import com.applovin.impl.sdk.y_2;

import overlay.StringDecoder;

public class VastMetadata
{
    private String text;
    private String value;

    private VastMetadata() { }

    public static VastMetadata parse(final aa metadataNode, final VastMetadata currentMetadata, final o_2 sdk)
    {
        if (metadataNode == null)
        {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if (sdk == null)
        {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        try
        {
            final VastMetadata metadata;
            // A new instance is made only when no earlier result is given; otherwise the caller's
            // object is changed in place.
            if (currentMetadata != null)
            {
                metadata = currentMetadata;
            }
            else
            {
                metadata = new VastMetadata();
            }

            // Example: a first node with text "A" and no value gives text A and value null. A
            // second node with text "B" and value "1" keeps text A and sets value 1.
            if (!StringUtils.isValidString(metadata.text))
            {
                final String text = metadataNode.c();
                if (StringUtils.isValidString(text))
                {
                    metadata.text = text;
                }
            }

            if (!StringUtils.isValidString(metadata.value))
            {
                final String value = (String) metadataNode.b().get(StringDecoder.decode(""));
                if (StringUtils.isValidString(value))
                {
                    metadata.value = value;
                }
            }

            return metadata;
        }
        catch (Throwable th)
        {
            // Null is returned even when `currentMetadata` was passed, though fields filled before
            // the failure remain on that object.
            sdk.F();
            if (y_2.a())
                sdk.F().b(StringDecoder.decode(""), StringDecoder.decode(""), th);
            sdk.ag().a(StringDecoder.decode(""), th);
            return null;
        }
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (!(o instanceof VastMetadata)) return false;

        final VastMetadata that = (VastMetadata) o;

        // Null-safe on both fields. Because the fields are mutable, an instance used as a hash key
        // must not be merged into afterwards.
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode()
    {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString()
    {
        return StringDecoder.decode("") + text + '\'' +
                StringDecoder.decode("") + value + '\'' +
                '}';
    }
}
