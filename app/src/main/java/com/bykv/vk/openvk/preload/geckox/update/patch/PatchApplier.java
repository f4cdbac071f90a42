/*
 * Rebuilds a full package by applying a downloaded binary patch to the locally installed version,
 * then passes the result on as a new buffer. The patch buffer is flushed and closed first so the
 * patch file is complete on disk before BsPatch reads it. The patch file is deleted whether or not
 * patching succeeds, and the new buffer is closed after the rest of the chain finishes.
 */
package com.bykv.vk.openvk.preload.geckox.update.patch;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.buffer.file.BufferFactory;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.BsPatch;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.Invocation;

import java.io.File;

import overlay.Lookup;

public class PatchApplier extends Invocation
{
	private ExecutorProvider engine;
	
	@Override
	public final Object invoke( Chain chain, Object input ) throws Throwable
	{
		return applyPatch( chain, ( Pair<Buffer, UpdatePackage> ) input );
	}
	
	@Override
	public final void configure( Object... params )
	{
		super.configure( params );
		engine = ( ExecutorProvider ) params[ 0 ];
	}
	
	private static Object applyPatch( Chain<Pair<Buffer, UpdatePackage>> chain, Pair<Buffer, UpdatePackage> input ) throws Throwable
	{
		EventLogger.log( Lookup.get( "" ), Lookup.get( "" ), input.second.getChannel() );
		final Buffer patchBuffer = input.first;
		final File patch = patchBuffer.getFile();
		
		// Flush then close, so every byte written by the download reaches the file before it is
		// read back as a patch.
		patchBuffer.flush();
		patchBuffer.close();
		
		// The patch lies in the per-version directory; that directory's parent holds sibling
		// version directories, including the local one.
		final File dir = patch.getParentFile();
		final File rootDir = dir.getParentFile();
		final UpdatePackage updatePackage = input.second;
		// The patch source is an entry fetched from Lookup inside the directory named by the local
		// version, for example parent/5/... when the local version is 5.
		final File oldDir = new File( rootDir, updatePackage.getLocalVersion() + File.separator + Lookup.get( "" ) );
		final File newDir = new File( dir, Lookup.get( "" ) );
		
		// Clears any earlier output, so the patch writes to a fresh target.
		FileUtils.deleteFile( newDir );
		
		// Rebuild the new package from the local version and the downloaded patch
		try
		{
			// The output is written under newDir's name inside its parent, which is the patch's
			// own directory.
			BsPatch.apply( oldDir, patch, newDir.getParentFile(), newDir.getName() );
		}
		catch( Exception e )
		{
			throw new RuntimeException( new StringBuilder().append( Lookup.get( "" ) ).append( updatePackage.getChannel() ).append( Lookup.get( "" ) ).append( updatePackage.getPatch().getId() ).append( Lookup.get( "" ) ).append( e.getMessage() ).toString(), e );
		}
		finally
		{
			// Runs on both success and failure, so the patch file never outlives this stage.
			FileUtils.deleteFile( patch );
		}
		
		// The new buffer is sized from the on-disk length of the patched output.
		Buffer unzipBuffer = BufferFactory.create( newDir, newDir.length() );
		
		try
		{
			return chain.proceed( new Pair<Buffer, UpdatePackage>( unzipBuffer, updatePackage ) );
		}
		finally
		{
			unzipBuffer.close();
		}
	}
}
