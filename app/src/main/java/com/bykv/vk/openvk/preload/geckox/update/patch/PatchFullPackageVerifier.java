/*
 * Checks the package rebuilt from a patch against the full package's MD5, then passes the input on
 * unchanged. On any failure it closes the buffer and throws a RuntimeException whose message
 * carries the patch id.
 */
package com.bykv.vk.openvk.preload.geckox.update.patch;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.Md5Checker;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

import overlay.Lookup;

public class PatchFullPackageVerifier extends Invocation
{
	@Override
	public final Object invoke( Chain chain, Object input ) throws Throwable
	{
		return verifyFullPackage( chain, ( Pair<Buffer, UpdatePackage> ) input );
	}
	
	private static Object verifyFullPackage( Chain<Pair<Buffer, UpdatePackage>> chain, Pair<Buffer, UpdatePackage> input ) throws Throwable
	{
		EventLogger.log( Lookup.get( "" ), Lookup.get( "" ), input.second.getChannel() );
		final Buffer buffer = input.first;
		
		// The digest must cover the whole rebuilt file, so reading starts at offset 0.
		buffer.seek( 0 );
		
		final UpdatePackage updatePackage = input.second;
		
		try
		{
			Md5Checker.check( new BufferInputStream( buffer ), updatePackage.getFullPackage().getMd5() );
		}
		catch( Throwable e )
		{
			// The buffer is closed before rethrowing, so a failed check does not leave the rebuilt
			// file open.
			buffer.close();
			throw new RuntimeException( new StringBuilder().append( Lookup.get( "" ) ).append( updatePackage.getChannel() ).append( Lookup.get( "" ) ).append( updatePackage.getPatch().getId() ).append( Lookup.get( "" ) ).append( e.getMessage() ).toString(), e );
		}
		
		// The same pair goes onward, with its buffer still open for the next stage.
		return chain.proceed( input );
	}
}
