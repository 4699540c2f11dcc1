/*
 * Builds a MediaFilesImpl from a pull parser by pairing child tag names with handlers passed to
 * readChildren. Each MediaFile child appends to a list, Mezzanine and InteractiveCreativeFile
 * children are assigned to delegated locals, and ClosedCaptionFile entries are collected from
 * inside a ClosedCaptionFiles wrapper. All four results live in local state and reach the
 * constructor only after readChildren returns, so every handler runs before the object exists.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.WriteOnceProperty
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import com.naver.ads.internal.video.MediaFiles
import xml.XmlCreator
import java.io.IOException

internal data class MediaFilesImpl(
    override val mediaFile: List<MediaFileImpl>,
    override val mezzanine: MezzanineImpl?,
    override val interactiveCreativeFile: InteractiveCreativeFileImpl?,
    override val closedCaptionFiles: List<ClosedCaptionFileImpl>
) : MediaFiles {
    companion object MediaFilesParser : XmlCreator<MediaFilesImpl> {
        private const val MEDIA_FILE = "MediaFile"
        private const val MEZZANINE = "Mezzanine"
        private const val INTERACTIVE_CREATIVE_FILE = "InteractiveCreativeFile"
        private const val CLOSED_CAPTION_FILES = "ClosedCaptionFiles"
        private const val CLOSED_CAPTION_FILE = "ClosedCaptionFile"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): MediaFilesImpl {
            // Each MediaFile tag the parser reaches adds one entry, so repeated tags are all kept.
            val mediaFiles = mutableListOf<MediaFileImpl>()
            var mezzanine: MezzanineImpl? by WriteOnceProperty()
            var interactiveCreativeFile: InteractiveCreativeFileImpl? by WriteOnceProperty()
            val closedCaptions = mutableListOf<ClosedCaptionFileImpl>()

            xpp.readChildren(
                MEDIA_FILE to {
                    mediaFiles.add(MediaFileImpl.parser.createFromXmlPullParser(xpp))
                },
                MEZZANINE to {
                    mezzanine = MezzanineImpl.XML_CREATOR.createFromXmlPullParser(xpp)
                },
                INTERACTIVE_CREATIVE_FILE to {
                    interactiveCreativeFile = InteractiveCreativeFileImpl.createFromXmlPullParser(xpp)
                },
                CLOSED_CAPTION_FILES to {
                    // Captions sit one level deeper, so a nested readChildren walks the wrapper's
                    // children, and only the ClosedCaptionFile tag is given a handler here.
                    xpp.readChildren(
                        CLOSED_CAPTION_FILE to {
                            closedCaptions.add(
                                ClosedCaptionFileImpl
                                    .createFromXmlPullParser(xpp)
                            )
                        }
                    )
                }
            )

            return MediaFilesImpl(mediaFiles, mezzanine, interactiveCreativeFile, closedCaptions)
        }
    }
}
