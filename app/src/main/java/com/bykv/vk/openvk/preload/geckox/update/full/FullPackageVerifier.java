/*
 * Checks the buffered full package against the MD5 in its metadata, then passes the same input on
 * unchanged. The buffer is rewound first so the whole content is hashed. Any failure, whether a
 * mismatch or a read error, becomes a DownloadException that carries the channel and package id.
 */
package com.bykv.vk.openvk.preload.geckox.update.full;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.exception.DownloadException;
import com.bykv.vk.openvk.preload.geckox.utils.Md5Checker;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

import overlay.Lookup;

public class FullPackageVerifier extends Invocation
{
	@Override
	public final Object invoke( Chain chain, Object input ) throws Throwable
	{
		return verifyPackage( chain, ( Pair<Buffer, UpdatePackage> ) input );
	}
	
	private static Object verifyPackage( Chain<Pair<Buffer, UpdatePackage>> chain, Pair<Buffer, UpdatePackage> input ) throws Throwable
	{
		EventLogger.log( Lookup.get( "" ), Lookup.get( "" ), input.second.getChannel() );
		final Buffer buffer = input.first;
		final UpdatePackage updatePackage = input.second;
		
		// Hashing must begin at offset 0, since an earlier write or read may have left the
		// position elsewhere.
		buffer.seek( 0 );
		
		try
		{
			// The expected digest comes from the full-package metadata, not from the patch.
			Md5Checker.check( new BufferInputStream( buffer ), updatePackage.getFullPackage().getMd5() );
		}
		catch( Throwable e )
		{
			throw new DownloadException( new StringBuilder().append( Lookup.get( "" ) ).append( updatePackage.getChannel() ).append( Lookup.get( "" ) ).append( updatePackage.getFullPackage().getId() ).append( Lookup.get( "" ) ).append( e.getMessage() ).toString(), e );
		}
		
		// Passes the original pair through, so later stages get the same buffer with its position
		// wherever the checker left it.
		return chain.proceed( input );
	}
}
