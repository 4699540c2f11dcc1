package parsing

/** Marks a reader that builds a model from response data (the JSON parsers of the ad models). */
interface Parser
