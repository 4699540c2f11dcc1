/*
 * Parses a result XML element through Simple XML into an integer resultCode and a list of popular
 * TV strings, then converts them into a TvEntity.
 */
package app.portal.dto

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import app.entity.TvEntity
import app.entity.TvPopularEntity

@Root(name = "result")
class TvResponse {
    
    @field:Element(name = "resultCode", required = false)
    var resultCode: Int = 0

    @field:Element(name = "tvpopular", required = false)
    var tvpopular: PopularList = PopularList()

    /**
     * Declared nullable but always returns an entity, built from a new list copied by map.
     */
    fun toDomain(): TvEntity? {
        return TvEntity(
            resultCode = resultCode,
            tvPopular = TvPopularEntity(tvpopular.list.map { it })
        )
    }

    class PopularList {
        @field:ElementList(name = "list", required = false)
        var list: ArrayList<String> = arrayListOf()
    }

}
