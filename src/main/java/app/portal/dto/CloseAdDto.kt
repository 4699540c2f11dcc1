/*
 * Binds a close_ad XML element through Simple XML to three strings. Each child is optional and
 * stays empty when it is missing.
 */
package app.portal.dto

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "close_ad")
class CloseAdDto {
    @field:Element(name = "status", required = false)
    var status: String = ""
    
    @field:Element(name = "img_path", required = false)
    var imgPath: String = ""
    
    @field:Element(name = "click_url", required = false)
    var clickUrl: String = ""
}
